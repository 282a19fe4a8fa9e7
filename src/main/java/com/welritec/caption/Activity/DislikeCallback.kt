/*
 * Handles the reply to a dislike request: on a response it logs, reads the body and parses it as
 * JSON, throwing away the result and any error. Failures are ignored.
 */
package com.welritec.caption.Activity

import android.util.Log

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class DislikeCallback : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        Log.d("calldemo", "up successss")
        try {
            val jsonData = response.body()!!.string()
            JSONObject(jsonData)
        } catch (ignored: Exception) {
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
}
