/*
 * Shows a privacy policy fetched from the server in a web view, with an empty-state panel for
 * errors and a connectivity banner. Construction builds the Retrofit client whose Api proxy
 * loadPrivacyPolicy later uses. onCreate sets up the toolbar, shows the progress bar, starts the
 * first load and then runs initConnectivityCheck. A response with a true status goes to
 * loadHtmlContent; any other outcome goes to setEmptyMessage, whose text is chosen by errorCode.
 * The noInternet flag is the state that animateConnectionSnack reads to slide the banner in or
 * out.
 */
package com.welritec.Activity

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator

import app.R
import app.main.MainActivity2
import app.util.ViewHelper

import com.welritec.Application.Api
import com.welritec.Application.MyApplication

import kotlinx.android.synthetic.main.activity_web_view.*

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class WebViewActivity : MainActivity2() {

    private var retrofit: Retrofit? = null
    private var api: Api? = null
    /**
     * True means the banner should be shown; initConnectivityCheck sets it from the network check,
     * and the banner's click listener clears it before calling animateConnectionSnack.
     */
    private var noInternet: Boolean = false
    /**
     * Picks the text in both failure paths: 0 selects no_internet and any other value selects
     * something_wrong; nothing in this class assigns it, so it stays at -1.
     */
    private var errorCode = -1
    private var receiver: BroadcastReceiver? = null

    /**
     * Runs during construction, before onCreate, so the base URL is read from Api.baseUrlHolder
     * once; later changes to it do not reach this activity's client.
     */
    init {
        retrofit = Retrofit.Builder()
            .baseUrl(Api.baseUrlHolder.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        api = retrofit!!.create(Api::class.java)
        // The receiver is created but never stored, so receiver stays null
        ConnectivityReceiver()
    }

    class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        setSupportActionBar(toolBarWebView)
        textView_webView_title.typeface = (MyApplication.getInstance()!!.getHeaderFace())
        textView_webView_title.text = getString(R.string.privacy_policy)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = ""
        toolBarWebView.setNavigationIcon(R.drawable.ic_back)
        toolBarWebView.contentInsetStartWithNavigation = 0
        toolBarWebView.setTitleTextColor(Color.WHITE)

        // The retry button shows the progress bar again because loadPrivacyPolicy only hides it on
        // its exit paths.
        button_retry_webView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                progressBarPrivacy.visibility = View.VISIBLE;
                loadPrivacyPolicy()
            }
        })

        progressBarPrivacy.visibility = View.VISIBLE;
        loadPrivacyPolicy()
        // Runs after the load has started, so the banner reflects connectivity at creation time.
        initConnectivityCheck()
    }//End of onCreate

    override fun onDestroy() {
        unregisterConnectivityReceiver()
        super.onDestroy()
    }

    /**
     * The toolbar back arrow arrives as android.R.id.home and is treated as a back press; the
     * superclass result is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returning true without inflating anything leaves the toolbar with no menu items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    private fun loadPrivacyPolicy() {

        try {

            // When offline, no request is made: the progress bar is hidden and the empty panel is
            // shown, keeping whatever text it already has.
            if (!ViewHelper.instance.isNetworkAvailable) {
                progressBarPrivacy.visibility = View.GONE;
                layout_empty_webView.visibility = View.VISIBLE
                return
            }

            layout_empty_webView.visibility = View.GONE

            // The request carries a single entry, token, whose value comes from
            // MyApplication.AllInshow().
            val param = HashMap<String, String>()
            param["token"] = MyApplication.getInstance()!!.AllInshow()
            api!!.callPrivacy(param)
                .enqueue(object : Callback<ResponseBody> {
                    // Retrofit on Android delivers this callback on the main thread, so views are
                    // touched directly.
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                        if (progressBarPrivacy != null)
                            progressBarPrivacy.visibility = View.GONE;

                        try {
                            // A null body gives a null string; JSONObject then throws, and the
                            // catch below only logs it, so the progress bar stays hidden with
                            // neither content nor message shown.
                            val responseDecode = response.body()?.string()
                            val jsonObject = JSONObject(responseDecode)
                            // Expects a shape like {"status": true, "data": {"content":
                            // "<html>"}}; a missing key throws and lands in the same catch.
                            val status = jsonObject.getBoolean("status")
                            if (status) {
                                val data = jsonObject.getJSONObject("data")
                                val htmlContent = data.getString("content")
                                loadHtmlContent(htmlContent)
                            } else {
                                // With errorCode still at -1, a false status shows the
                                // something_wrong text.
                                if (errorCode == 0) {
                                    setEmptyMessage(true, getString(R.string.no_internet))
                                } else {
                                    setEmptyMessage(true, getString(R.string.something_wrong))
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Network and conversion failures come here; the message depends only on
                    // errorCode, not on the throwable.
                    override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                        try {
                            if (progressBarPrivacy != null)
                                progressBarPrivacy.visibility = View.GONE;

                            if (errorCode == 0) {
                                setEmptyMessage(true, getString(R.string.no_internet))
                            } else {
                                setEmptyMessage(true, getString(R.string.something_wrong))
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: java.lang.Exception) {
            // Only covers exceptions thrown while building or enqueueing the call; failures inside
            // the asynchronous callbacks are handled by their own catches.
            e.printStackTrace()
        }
    }//End of loadPrivacyPolicy

    /**
     * Load HtmlContent into WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadHtmlContent(htmlContent: String) {
        // JavaScript is enabled before loading so scripts in the fetched HTML can run.
        webViewPrivacy.getSettings().setJavaScriptEnabled(true);
        // Empty base and history URLs are passed, and the HTML string is rendered as UTF-8
        // text/html.
        webViewPrivacy.loadDataWithBaseURL("", htmlContent, "text/html", "UTF-8", "")
    }


    /**
     * Shows or hides the connection snack depending on noInternet
     */
    fun animateConnectionSnack() {
        try {
            // The show path starts the banner fully transparent and visible, then fades it in and
            // slides it back to translationY 0 over 300 ms.
            if (noInternet) {
                layout_snack_check_internet_web.alpha = 0f
                layout_snack_check_internet_web.visibility = View.VISIBLE
                // ViewPropertyAnimator keeps its listener for later animations, so setting null
                // stops the hide listener from running again on this view.
                layout_snack_check_internet_web.animate()
                    .alpha(1.0f)
                    .translationY(0f)
                    .setListener(null)
                    .setInterpolator(AccelerateInterpolator())
                    .setDuration(300)
                    .start()
            } else {
                // The hide path fades the banner out and moves it up by a quarter of its height
                // over 200 ms; a 160 px banner moves up 40 px.
                layout_snack_check_internet_web.animate()
                    .alpha(0f)
                    .translationY(-(layout_snack_check_internet_web.height * 0.25f))
                    .setDuration(200)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {

                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            // INVISIBLE keeps the banner's layout space, so the views below do not
                            // shift when it disappears.
                            layout_snack_check_internet_web.visibility = View.INVISIBLE
                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationStart(animation: Animator?) {

                        }
                    })
                    .setInterpolator(AccelerateInterpolator())
                    .start()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }//End of animateConnectionSnack

    fun initConnectivityCheck() {
        try {
            // Connectivity is read only once here; after that, tapping the banner is what hides
            // it.
            noInternet = !ViewHelper.instance.isNetworkAvailable
            animateConnectionSnack()

            layout_snack_check_internet_web.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    noInternet = false;
                    animateConnectionSnack()
                    // Handler() binds to the looper of the current thread, which is the main
                    // thread here, and sends an Intent with no action one second after the tap.
                    Handler().postDelayed({
                        sendBroadcast(Intent())
                    }, 1000)
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the visible=true branch is called in this class; the message text is written only when
     * the panel is shown.
     */
    private fun setEmptyMessage(visible: Boolean, message: String) {
        if (visible) {
            layout_empty_webView.visibility = View.VISIBLE
            textView_content_webView.text = message
        } else {
            layout_empty_webView.visibility = View.GONE
        }
    }

    private fun unregisterConnectivityReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching it lets onDestroy carry on to super.onDestroy.
            unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }//End of unregisterConnectivityReceiver

}//End of WebViewActivity
