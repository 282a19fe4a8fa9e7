/*
 * Wraps the Mobile Ads SDK banner, interstitial and rewarded-video ads behind one object and
 * forwards SDK callbacks to two optional listener interfaces. Callers set listeners, call
 * loadInterstitial or loadRewardedAd to create and wire the ad objects, then call
 * requestInterstitial or requestRewardedVideo to fetch an ad. They then call the show...OrFallback
 * methods, which either display the ad or report failure to the listener. The SDK callbacks drive
 * reloading: after a close or a failed load, a delayed request is posted, 10 s later for
 * interstitials and 2 s later for rewarded videos. Banners are separate: each loadBanner call
 * builds a fresh AdView, records load state in adLoaded, and places the view into the given
 * container once it loads.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.widget.LinearLayout
import com.welritec.Application.MyApplication
import com.welritec.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import app.util.PackagePrefs
import app.util.ViewHelper

class AdManager(context: Context) {
    /**
     * Assigned in init from the constructor argument and used for every ad object and string
     * resource lookup.
     */
    private var appContext: Context
    var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedVideoAd? = null
    /**
     * Starts false and only the banner listener changes it: true on load, false on a failed load,
     * so it reflects the latest banner event from any loadBanner call.
     */
    var adLoaded = false
    /**
     * Replaced on every loadBanner call that gets past the network check.
     */
    var bannerView: AdView? = null
    /**
     * May be null; most callbacks check for null before forwarding, but showInterstitialOrFallback
     * does not.
     */
    private var interstitialListener: InterstitialListener? = null
    private var rewardedListener: RewardedListener? = null

    init {
        // Constructed only; the instance is not kept
        PackagePrefs(context)
        appContext = context
    }

    /**
     * Backing field for sharedAdRequest; stays null until that getter is first read.
     */
    private var adRequest: AdRequest? = null
    /**
     * Built once on first read and then reused by the banner and rewarded requests;
     * requestInterstitial builds a fresh AdRequest on every call instead.
     */
    val sharedAdRequest: AdRequest
        get() {
            if (adRequest == null) {
                adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
            }
            // adRequest is non-null here because the branch above assigned it if it was null.
            return adRequest as AdRequest
        }

    /**
     * Width in dp is pixels over density, truncated. For example, 1080 px at density 2.75 gives
     * 392.7, so 392 is passed to
     * AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize.
     */
    fun getAdSize(activity: Activity): AdSize {
        val windowManager = activity.windowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density
        val adWidthPixels: Float = outMetrics.widthPixels.toFloat()
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    /**
     * Filled from the interstitial AdListener in loadInterstitial, except that
     * showInterstitialOrFallback also calls onInterstitialFailed when nothing is loaded, so that
     * callback covers both a failed load and a show with no ad.
     */
    interface InterstitialListener {
        fun onInterstitialLoaded()
        fun onInterstitialClosed()
        fun onInterstitialFailed()
        fun onInterstitialClicked()
    }

    /**
     * onRewardedAdFailed fires on a failed load, on an exception while wiring in loadRewardedAd,
     * and on a show with nothing loaded; onRewardedAdClicked comes from the left-application
     * callback.
     */
    interface RewardedListener {
        fun onRewardedAdLoaded()
        fun onRewardedAdOpened()
        fun onRewardedAdClosed()
        fun onRewardedAdRewarded()
        fun onRewardedAdFailed()
        fun onRewardedAdClicked()
    }

    fun setInterstitialListener(listener: InterstitialListener?) {
        interstitialListener = listener
    }

    fun setRewardedListener(listener: RewardedListener?) {
        rewardedListener = listener
    }

    /**
     * Each call replaces interstitialAd with a new instance; retries posted by an older instance's
     * listener act on whatever the field holds when they run.
     */
    fun loadInterstitial() {
        try {
            // This method only builds and wires the instance and makes no loadAd call;
            // requestInterstitial issues that.
            interstitialAd = InterstitialAd(appContext)
            interstitialAd!!.setAdUnitId(appContext.getString(R.string.admob_fullscreen))
            interstitialAd!!.setAdListener(object : AdListener() {
                override fun onAdOpened() {
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    if (interstitialListener != null) {
                        interstitialListener!!.onInterstitialFailed()
                    }
                    // Retries after 10 s through requestInterstitial, which does nothing once
                    // interstitialAd is null or isLoaded() is true.
                    Handler().postDelayed({ requestInterstitial() }, 10000L)
                }

                override fun onAdLeftApplication() {
                }

                override fun onAdLoaded() {
                    if (interstitialListener != null) {
                        interstitialListener!!.onInterstitialLoaded()
                    }
                }

                override fun onAdClicked() {
                    if (interstitialListener != null) {
                        interstitialListener!!.onInterstitialClicked()
                    }
                }

                override fun onAdClosed() {
                    if (interstitialListener != null) {
                        interstitialListener!!.onInterstitialClosed()
                    }
                    // After a shown ad closes, isLoaded() is false again, so the delayed
                    // requestInterstitial fetches the next one.
                    Handler().postDelayed({ requestInterstitial() }, 10000L)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadRewardedAd() {
        try {
            // Like loadInterstitial, this only wires the object; requestRewardedVideo issues
            // loadAd with the rewarded ad unit.
            rewardedAd = MobileAds.getRewardedVideoAdInstance(appContext)
            rewardedAd!!.setRewardedVideoAdListener(object : RewardedVideoAdListener {
                override fun onRewardedVideoAdClosed() {
                    if (rewardedListener != null) {
                        rewardedListener!!.onRewardedAdClosed()
                    }
                    // Reloads 2 s after close so the next rewarded video is ready for the
                    // following show.
                    Handler().postDelayed({ requestRewardedVideo() }, 2000)
                }

                override fun onRewardedVideoStarted() {
                }

                override fun onRewardedVideoCompleted() {
                }

                override fun onRewardedVideoAdLoaded() {
                    if (rewardedListener != null) {
                        rewardedListener!!.onRewardedAdLoaded()
                    }
                }

                override fun onRewardedVideoAdOpened() {
                    if (rewardedListener != null) {
                        rewardedListener!!.onRewardedAdOpened()
                    }
                }

                // The reward's amount and type are not passed on; only the event reaches the
                // listener.
                override fun onRewarded(reward: RewardItem) {
                    if (rewardedListener != null) {
                        rewardedListener!!.onRewardedAdRewarded()
                    }
                }

                override fun onRewardedVideoAdLeftApplication() {
                    if (rewardedListener != null) {
                        rewardedListener!!.onRewardedAdClicked()
                    }
                }

                override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                    if (rewardedListener != null) {
                        rewardedListener!!.onRewardedAdFailed()
                    }
                    // Every failed load posts another request 2 s later, so retries repeat for as
                    // long as loads keep failing.
                    Handler().postDelayed({ requestRewardedVideo() }, 2000L)
                }
            })
        } catch (e: Exception) {
            // Setup failures are reported as onRewardedAdFailed so callers see the same signal as
            // for a failed load.
            e.printStackTrace()
            if (rewardedListener != null) {
                rewardedListener!!.onRewardedAdFailed()
            }
        }
    }

    /**
     * Requires loadInterstitial to have run first; there is no try here, so a null interstitialAd
     * throws to the caller.
     */
    val isInterstitialLoaded: Boolean
        get() = interstitialAd!!.isLoaded()

    fun loadBanner(adContainer: LinearLayout?, adId: String) {
        try {
            // Without a network the method returns before building a view, leaving bannerView and
            // adLoaded unchanged.
            if (!ViewHelper.instance.isNetworkAvailable) {
                return
            }
            bannerView = AdView(appContext)
            // The size comes from the application's adConfig, not from getAdSize.
            bannerView!!.setAdSize(MyApplication.getInstance()!!.adConfig)
            Log.d("===Banner", "" + MyApplication.getInstance()!!.adConfig)
            bannerView!!.setAdUnitId(appContext.getString(R.string.admob_banner))
            bannerView!!.loadAd(sharedAdRequest)
            // The listener adds the banner it was set on, not a newer one a later call built.
            val banner = bannerView
            bannerView!!.setAdListener(object : AdListener() {
                override fun onAdOpened() {
                    super.onAdOpened()
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    // Only the flag is updated on failure; no retry is scheduled for banners.
                    adLoaded = false
                }

                override fun onAdLeftApplication() {
                    super.onAdLeftApplication()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    adLoaded = true
                    try {
                        if (adContainer != null) {
                            // Clearing first keeps the container to this single banner when
                            // loadBanner runs again for the same container.
                            if (adContainer.childCount > 0) {
                                adContainer.removeAllViews()
                            }
                            if (banner != null) {
                                adContainer.addView(banner)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Requests a new interstitial unless one is already loaded
    fun requestInterstitial() {
        try {
            // Returns quietly if loadInterstitial has not yet created the instance.
            if (interstitialAd == null) return
            if (!interstitialAd!!.isLoaded()) {
                // Unlike requestRewardedVideo, this builds a new AdRequest rather than using
                // sharedAdRequest.
                interstitialAd!!.loadAd(com.google.android.gms.ads.AdRequest.Builder().build())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showRewardedOrFallback() {
        try {
            // If loadRewardedAd has not run, the !! throws, the catch below prints it, and the
            // listener hears nothing.
            if (rewardedAd!!.isLoaded()) {
                rewardedAd!!.show()
            } else {
                if (rewardedListener != null) {
                    rewardedListener!!.onRewardedAdFailed()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showInterstitialOrFallback() {
        try {
            if (interstitialAd!!.isLoaded()) {
                interstitialAd!!.show()
            } else {
                // The listener is not null-checked here; if it is null the exception is caught and
                // printed, and no callback fires.
                interstitialListener!!.onInterstitialFailed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Requests a new rewarded video unless one is already loaded
    fun requestRewardedVideo() {
        try {
            if (rewardedAd == null) return
            if (!rewardedAd!!.isLoaded()) {
                // The ad unit id is passed with each load call, and the cached sharedAdRequest is
                // reused.
                rewardedAd!!.loadAd(appContext.getString(R.string.admob_rewarded),
                        sharedAdRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun destroyBanners(viewGroup: LinearLayout) {
        try {
            // Only AdView children get destroy() called; other children are left as they are.
            for (i in 0 until viewGroup.childCount) {
                if (viewGroup.getChildAt(i) is AdView) {
                    (viewGroup.getChildAt(i) as AdView).destroy()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
