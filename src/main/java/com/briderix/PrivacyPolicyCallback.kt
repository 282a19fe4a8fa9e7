/*
 * Retrofit callback for the privacy-policy request. Every failure ends in the same toast: a
 * network error, an empty or unparsable body, a false status or missing content. Only success
 * skips the toast, through the early return. Retrofit on Android delivers these callbacks on the
 * main thread, so the WebView can be updated here.
 */
package com.briderix

import android.webkit.WebView
import android.widget.Toast
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Renders the privacy-policy reply in the screen's WebView. The reply is JSON with a boolean
 * `status` and the policy's HTML in `data.content`; anything else shows the something-wrong toast.
 */
class PrivacyPolicyCallback(private val activity: PrivacyPolicyActivity) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            // body() is null for an unsuccessful HTTP reply, so the !! throws and the reply ends
            // in the toast.
            val json = JSONObject(response.body()!!.string())
            if (json.getBoolean("status")) {
                val content = json.getJSONObject("data").getString("content")
                activity.findViewById<WebView>(R.id.webViewPrivacy)
                    .loadDataWithBaseURL("", content, "text/html", "UTF-8", "")
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        showError()
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        showError()
    }

    private fun showError() {
        Toast.makeText(activity, R.string.something_wrong, Toast.LENGTH_SHORT).show()
    }
}
