package app.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.widget.LinearLayout
import com.welritec.Application.MyApplication
import com.welritec.R
import d.f.b.a.a.a
import d.f.b.a.a.c_2
import d.f.b.a.a.d_2
import d.f.b.a.a.f_2
import d.f.b.a.a.i_2
import d.f.b.a.a.k_2
import app.util.PackagePrefs
import app.util.ViewHelper

/**
 * Holds at most one interstitial, one rewarded and one banner instance; each load call replaces
 * the previous one. Listener callbacks fire only while a listener is set, and each setter replaces
 * the last one.
 */
class AdManager(context: Context) {
    private var appContext: Context
    var interstitialAd: i_2? = null
    var rewardedAd: d.f.b.a.a.z.c_2? = null
    var adLoaded = false
    var bannerView: f_2? = null
    private var interstitialListener: InterstitialListener? = null
    private var rewardedListener: RewardedListener? = null

    init {
        // Constructed only; the instance is not kept
        PackagePrefs(context)
        appContext = context
    }

    private var adRequest: c_2? = null
    /**
     * Built once on first read and then reused by the banner and rewarded requests;
     * showInterstitial builds a fresh c_2 on every call instead.
     */
    val AdRequest: c_2
        get() {
            if (adRequest == null) {
                adRequest = c_2.a().d()
            }
            return adRequest as c_2
        }

    /**
     * Width in dp is pixels over density, truncated. For example, 1080 px at density 2.75 gives
     * 392.7, so 392 is passed to d_2.a.
     */
    fun getAdSize(activity: Activity): d_2 {
        val windowManager = activity.windowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density
        val adWidthPixels: Float = outMetrics.widthPixels.toFloat()
        val adWidth = (adWidthPixels / density).toInt()
        return d_2.a(activity, adWidth)
    }

    interface InterstitialListener {
        fun onInterstitialLoaded()
        fun onInterstitialClosed()
        fun onInterstitialFailed()
        fun onInterstitialClicked()
    }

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

    fun loadInterstitial() {
        try {
            // This method only builds and wires the instance and makes no c call; showInterstitial
            // issues that.
            interstitialAd = i_2(appContext!!)
            interstitialAd!!.f(appContext!!.getString(R.string.admob_fullscreen))
            interstitialAd!!.d(object : a() {
                override fun i() {
                }

                override fun g(errorCode: Int) {
                    if (interstitialListener != null) {
                        interstitialListener!!.onInterstitialFailed()
                    }
                    // Retries after 10 s through showInterstitial, which does nothing once
                    // interstitialAd is null or b() is true.
                    Handler().postDelayed({ showInterstitial() }, 10000L)
                }

                override fun m() {
                }

                override fun j() {
                    if (interstitialListener != null) {
                        interstitialListener!!.onInterstitialLoaded()
                    }
                }

                override fun k() {
                    if (interstitialListener != null) {
                        interstitialListener!!.onInterstitialClicked()
                    }
                }

                override fun f() {
                    if (interstitialListener != null) {
                        interstitialListener!!.onInterstitialClosed()
                    }
                    // The same 10 s path runs after close, so a new request follows each
                    // dismissal.
                    Handler().postDelayed({ showInterstitial() }, 10000L)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadRewardedAd() {
        try {
            rewardedAd = k_2.a(appContext)
            rewardedAd!!.C(object : d.f.b.a.a.z.d_2 {
                override fun z0() {
                    if (rewardedListener != null) {
                        rewardedListener!!.onRewardedAdClosed()
                    }
                    // After close, the rewarded request is repeated after 2 s, a shorter delay
                    // than the interstitial's 10 s.
                    Handler().postDelayed({ showRewardedVideo() }, 2000)
                }

                override fun C0() {
                }

                override fun D0() {
                }

                override fun I() {
                    if (rewardedListener != null) {
                        rewardedListener!!.onRewardedAdLoaded()
                    }
                }

                override fun J0() {
                    if (rewardedListener != null) {
                        rewardedListener!!.onRewardedAdOpened()
                    }
                }

                override fun K0(reward: d.f.b.a.a.z.b_2) {
                    if (rewardedListener != null) {
                        rewardedListener!!.onRewardedAdRewarded()
                    }
                }

                override fun K() {
                    if (rewardedListener != null) {
                        rewardedListener!!.onRewardedAdClicked()
                    }
                }

                override fun q0(errorCode: Int) {
                    if (rewardedListener != null) {
                        rewardedListener!!.onRewardedAdFailed()
                    }
                    // Failure also retries after 2 s, so repeated failures keep requesting every 2
                    // s.
                    Handler().postDelayed({ showRewardedVideo() }, 2000L)
                }
            })
        } catch (e: Exception) {
            // Unlike loadInterstitial, a setup exception is reported as a failure, so the caller
            // is not left waiting for a callback.
            e.printStackTrace()
            if (rewardedListener != null) {
                rewardedListener!!.onRewardedAdFailed()
            }
        }
    }

    /**
     * Requires loadInterstitial to have run first; otherwise the !! throws.
     */
    val isInterstitialLoaded: Boolean
        get() = interstitialAd!!.b()

    fun loadBanner(adContainer: LinearLayout?, adId: String) {
        try {
            // When offline, no banner is built and bannerView keeps its previous value.
            if (!ViewHelper.tagList.getInstance().isNetworkAvailable) {
                return
            }
            bannerView = f_2(appContext)
            bannerView!!.setAdSize(MyApplication.getInstance()!!.adConfig)
            Log.d("===Banner", "" + MyApplication.getInstance()!!.adConfig)
            bannerView!!.setAdUnitId(appContext!!.getString(R.string.admob_banner))
            bannerView!!.b(AdRequest)
            bannerView!!.setAdListener(object : a() {
                override fun i() {
                    super.i()
                }

                override fun g(errorCode: Int) {
                    super.g(errorCode)
                    // adLoaded reflects only the most recent banner outcome.
                    adLoaded = false
                }

                override fun m() {
                    super.m()
                }

                override fun j() {
                    super.j()
                    adLoaded = true
                    try {
                        if (adContainer != null) {
                            // The container is cleared first so it holds only this banner after
                            // load.
                            if (adContainer.childCount > 0) {
                                adContainer.removeAllViews()
                            }
                            if (bannerView != null) {
                                adContainer.addView(bannerView)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun f() {
                    super.f()
                }

                override fun h() {
                    super.h()
                }

                override fun k() {
                    super.k()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Requests a new interstitial unless one is already loaded
    fun showInterstitial() {
        try {
            if (interstitialAd == null) return
            if (!interstitialAd!!.b()) {
                interstitialAd!!.c(c_2.a().d())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A missing listener is tolerated here, and any exception is only printed.
     */
    fun showRewardedOrFallback() {
        try {
            if (rewardedAd!!.A()) {
                rewardedAd!!.n()
            } else {
                if (rewardedListener != null) {
                    rewardedListener!!.onRewardedAdFailed()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The fallback path needs an interstitial listener. Without one, the !! exception is caught
     * and nothing is reported.
     */
    fun showInterstitialOrFallback() {
        try {
            if (interstitialAd!!.b()) {
                interstitialAd!!.i()
            } else {
                interstitialListener!!.onInterstitialFailed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Requests a new rewarded video unless one is already loaded
    fun showRewardedVideo() {
        try {
            if (rewardedAd == null) return
            if (!rewardedAd!!.A()) {
                rewardedAd!!.B(appContext.getString(R.string.admob_rewarded),
                        this@AdManager.AdRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun destroyBanners(viewGroup: LinearLayout) {
        try {
            // Only f_2 children get a() called; other children are left as they are.
            for (i in 0 until viewGroup.childCount) {
                if (viewGroup.getChildAt(i) is f_2) {
                    (viewGroup.getChildAt(i) as f_2).a()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
