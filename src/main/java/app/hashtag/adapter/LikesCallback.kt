/*
 * Handles the reply to the "likes" request: logs every response and parses the body as JSON,
 * catching any error there. A failed call does nothing, so the local favorites change stands.
 */
package app.hashtag.adapter

import android.util.Log

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikesCallback : Callback<ResponseBody> {
    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        Log.d("calldemo", "up successss")

        try {
            val body = response.body()!!.string()
            val json = JSONObject(body)


        } catch (e: Exception) {
            e.message
        }

    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

    }

}
