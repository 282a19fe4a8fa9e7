/*
 * Sets up the app at startup: preferences and the database, fonts and ads, and it fetches update
 * notices and promo items from the backend. onCreate runs the steps in order. Preferences and the
 * database come first, then the typefaces, then an update request whose UpdateCallback fills
 * ViewHelper.updateList, then an ads request whose PromoCallback stores promoItem, then the ad
 * SDK. Both callbacks reach the app through the static instance set at construction. Their results
 * arrive asynchronously, so getPromoData and other readers see null or empty data until the
 * responses land.
 */
package com.welritec.Application

import android.app.Application
import android.graphics.Typeface
import android.os.Handler
import android.os.StrictMode
import android.util.Log
import app.ads.AdManager
import app.ads.UpdateInfo
import app.network.ApiClient
import app.util.AppUtils
import app.util.FilterPrefs
import app.util.HashTagPrefs
import app.util.PackagePrefs
import app.util.ViewHelper
import com.welritec.model.Data
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import com.evlalor.addSticker.model.PromoItem
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

class MyApplication : Application() {
    var adConfig: AdSize? = null

    lateinit var admobUtils: AdManager

    private lateinit var faceCommon: Typeface
    private lateinit var faceGUjrati: Typeface
    private lateinit var faceGoogleSanseBold: Typeface
    private lateinit var faceGoogleSanseMedium: Typeface
    private lateinit var faceHeader: Typeface
    private lateinit var faceHindi: Typeface
    private lateinit var faceStoryImgText: Typeface

    var promoItem: PromoItem? = null

    private lateinit var storeUserData: PackagePrefs
    /**
     * Built when the object is constructed, so the backend.url system property must be set before
     * the application is created; later changes do not reach api.
     */
    private var retrofit = Retrofit.Builder()
            .baseUrl(Api.baseUrlHolder.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    var api: Api = retrofit.create(Api::class.java)

    init {
        instance = this
    }

    /**
     * The bodies come from native-lib, which the companion's init loads; the instance init touches
     * the companion, so the library is loaded before any of these can run.
     */
    external fun caption(): String
    external fun storycaption(): String
    external fun coolbios(): String
    external fun hashtag(): String

    external fun AllInshow(): String

    override fun onCreate() {
        super.onCreate()

        // Preferences and the DBFlow database are set up first because the later steps read them.
        storeUserData = PackagePrefs(applicationContext)
        FlowManager.init(FlowConfig.Builder(this).build())

        // FilterPrefs.init must come before the two load calls and before any getInt or putInt,
        // such as those in showInterstitial.
        FilterPrefs.init(this)
        HashTagPrefs.getInstance()!!.init()
        FilterPrefs.loadLanguageList()
        FilterPrefs.loadFilterList()

        faceHeader = Typeface.createFromAsset(assets, "fonts/GoogleSans-Bold.ttf")
        faceCommon = Typeface.createFromAsset(assets, "fonts/GoogleSans-Regular.ttf")
        faceStoryImgText = Typeface.createFromAsset(assets, "fonts/fatface.ttf")
        faceGoogleSanseMedium = Typeface.createFromAsset(assets, "fonts/GoogleSans-Medium.ttf")
        faceHindi = Typeface.createFromAsset(assets, "fonts/hindi_regular.ttf")
        faceGUjrati = Typeface.createFromAsset(assets, "fonts/lohit_gujarati.ttf")
        faceGoogleSanseBold = Typeface.createFromAsset(assets, "fonts/GoogleSans-Bold.ttf")

        // The response arrives later on UpdateCallback, so updateList is still empty when onCreate
        // returns.
        fetchUpdates()

        // Installs a VM policy without detections, so file:// URIs are not flagged
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()

        // loadAds only requests promo data; initAds starts the ad SDK and creates admobUtils,
        // which showInterstitial depends on.
        loadAds()
        initAds()
    }

    fun getPromoData(): ArrayList<Data>? {
        try {

            // AppUtils.dataList is shared and is itself returned, so clearing it also empties any
            // list an earlier caller still holds.
            AppUtils.dataList.clear()

            if (promoItem == null) {
                return null
            } else {
                val promoDataItem = promoItem!!.data
                if (promoDataItem!!.size > 0) {

                    for (i in promoDataItem.indices) {
                        val storeDataItem = promoDataItem[i]
                        val url = storeDataItem!!.link
                        // An item with a link is always kept. One without a link is kept only
                        // while its package is not installed, so the promo for an installed app is
                        // dropped.
                        if (url != null && url.length > 0) {
                            AppUtils.dataList.add(promoDataItem[i])
                        } else {
                            val pkgName = storeDataItem.pacakge
                            if (!AppUtils.isAppInstalled(applicationContext, pkgName!!)) {
                                AppUtils.dataList.add(promoDataItem[i])
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // On any exception the emptied or partly filled shared list is returned, not null.
            e.printStackTrace()
        }
        return AppUtils.dataList
    }

    fun showInterstitial() {
        try {
            // The counter is stored and committed, so it survives restarts. With an interval of 3,
            // calls 1 and 2 only count up and call 3 shows an ad, then calls 6, 9 and so on.
            var count = FilterPrefs.getInt(ViewHelper.interstitialCountKey, 0)
            ++count
            FilterPrefs.putInt(ViewHelper.interstitialCountKey, count)
            FilterPrefs.commit()
            if (count % ViewHelper.interstitialInterval == 0) {
                admobUtils.showInterstitialOrFallback()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun loadAds() {
        try {
            // Without a connection no request is made, so promoItem stays null and getPromoData
            // returns null.
            if (!AppUtils.isNetworkConnected(this))
                return
            val network = ApiClient()
            val params = network.buildParams()
            val call = network.getApi().getData("ads", params)
            network.enqueue(call, PromoCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initAds() {
        try {
            MobileAds.initialize(this, getString(R.string.ADMOB_APP_ID))
            admobUtils = AdManager(this)
            admobUtils.loadInterstitial()
            admobUtils.requestInterstitial()

            admobUtils.loadRewardedAd()
            admobUtils.requestRewardedVideo()

            // Handler() takes the looper of the calling thread, here the main thread from
            // onCreate. After 10000 ms it loads and requests the interstitial and the rewarded ad
            // a second time.
            Handler().postDelayed({
                admobUtils.loadInterstitial()
                admobUtils.requestInterstitial()

                admobUtils.loadRewardedAd()
                admobUtils.requestRewardedVideo()

            }, 10000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getCommonFace(): Typeface {
        return faceCommon
    }

    fun getGujaratiFace(): Typeface {
        return faceGUjrati
    }

    fun getBoldFace(): Typeface {
        return faceGoogleSanseBold
    }

    fun getMediumFace(): Typeface {
        return faceGoogleSanseMedium
    }

    fun getHeaderFace(): Typeface {
        return faceHeader
    }

    fun getHindiFace(): Typeface {
        return faceHindi
    }

    fun getStoryImgTextFace(): Typeface {
        return faceStoryImgText
    }

    fun fetchUpdates() {
        // The native AllInshow result is sent as the token form field.
        val call = api.getUpdate(AllInshow())
        call.enqueue(UpdateCallback())
    }

    class PromoCallback : ApiClient.ResponseCallback {
        override fun onSuccess(body: Response<ResponseBody>) {
            try {
                // A missing body gives null data. The parsed result replaces promoItem, which
                // getPromoData reads.
                val data = body.body()?.string()
                MyApplication.getInstance()!!.promoItem = AppUtils.createGson().fromJson(data, PromoItem::class.java)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * An error leaves promoItem as it was.
         */
        override fun onError(code: Int, body: String?) {
        }
    }

    class UpdateCallback : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            val pars: JSONObject
            try {
                // An error status comes without a body: there is nothing to read.
                val responseString = response.body()?.string() ?: return
                pars = JSONObject(responseString)
                // getString turns the data value into text, which is then parsed again as an
                // array; a value that is not an array raises JSONException.
                val dataJson = pars.getString("data")
                val array = JSONArray(dataJson)
                // Each response is appended to ViewHelper.updateList without clearing it, so a
                // second fetch adds the same entries again. A missing key stops the loop, and the
                // entries added before it are kept.
                for (i in 0 until array.length()) {
                    val objInfo = array.getJSONObject(i)
                    val updateInfo = UpdateInfo()
                    updateInfo.updateType = objInfo.getString("update_type")
                    updateInfo.appVer = objInfo.getString("app_ver")
                    updateInfo.name = objInfo.getString("name")
                    updateInfo.link = objInfo.getString("link")
                    updateInfo.linkText = objInfo.getString("link_text")
                    updateInfo.noticeMessage = objInfo.getString("notice_message")
                    updateInfo.status = objInfo.getInt("status")
                    updateInfo.force = objInfo.getInt("force")
                    ViewHelper.updateList.add(updateInfo)
                }
                Log.d("datum", "" + ViewHelper.updateList.size)

            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * A network failure leaves updateList unchanged.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            Log.d("calldemo", "up fail ")
        }
    }

    /**
     * Rebuilds a PromoItem from the response string stored in PackagePrefs and returns its first
     * Data item.
     */
    fun getStoreData(): Data? {
        try {
            val responseString = storeUserData.getString(AppUtils.storeShareResponseKey)
            if (responseString != null && responseString.isNotEmpty()) {
                val responseData = AppUtils.createGson().fromJson(responseString, PromoItem::class.java)
                // For example, stored JSON with status true and two data items returns the first
                // item, while status false or an empty list returns null.
                if (responseData.status && responseData.data != null && !responseData.data.isEmpty()) {
                    return responseData.data[0]
                } else {
                    return null
                }
            } else {
                return null
            }
        } catch (e: Exception) {
            // If this runs before onCreate has assigned storeUserData, or the stored JSON fails to
            // parse, the error is printed and null is returned.
            e.printStackTrace()
        }
        return null
    }


    companion object {
        private var instance: MyApplication? = null

        init {
            System.loadLibrary("native-lib")
        }

        /**
         * instance is assigned in the constructor, so this returns null only before the
         * application object exists.
         */
        @Synchronized
        fun getInstance(): MyApplication? {
            return instance
        }
    }
}
