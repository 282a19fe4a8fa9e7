/*
 * Builds a Retrofit API with a Gson converter and 30-second OkHttp timeouts, and loads the native
 * library each time it is constructed. getApi hands out that API. enqueue runs a call
 * asynchronously and sends its result to a ResponseCallback: status 200 goes to onSuccess, any
 * other status to onError with that code and the body text, and transport failures to onError with
 * -1 and a readable message. buildParams supplies the token field and the current time as request
 * parameters.
 */
package app.network

import android.accounts.NetworkErrorException
import com.dorveto.retrofit.API
import com.welritec.Application.Api
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import java.io.IOException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds one Retrofit API against the service base URL (the backend setting, Api.baseUrlHolder)
 * and routes call results to a ResponseCallback.
 */
class ApiClient {
    private val baseUrl = Api.baseUrlHolder.getBaseUrl("https://service.example/api/applications/")
    private val gsonAPI: API
    private var token =
        "OU1HalBZMjl0TG8xbXRuRjFhVzV6ZEdFdVlXeHNMbkYxYVdOckxuUnZiMnh6TG1KdmVDNW1iM0l1YVc1emRHRm5jbUZ0aW1UNURj"


    companion object {
        const val TIMEOUT_MODE = 1
    }

    init {
        // Throws UnsatisfiedLinkError if the library cannot be found; a later load of a library
        // that is already loaded has no effect.
        System.loadLibrary("native-lib");
        val gsonRetrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createHttpClient(TIMEOUT_MODE))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        gsonAPI = gsonRetrofit.create(API::class.java)
    }

    fun getApi(): API {
        return gsonAPI
    }

    fun enqueue(
        call: Call<ResponseBody>,
        callback: ResponseCallback
    ) {
        call.enqueue(object : Callback<ResponseBody> {

            override fun onFailure(call: Call<ResponseBody>, error: Throwable) {
                // Specific types are checked before the general Exception case. A Throwable that
                // is not an Exception, such as an Error, gives a null message.
                val errorMessage = when (error) {
                    is NetworkErrorException -> "Please check your internet connection"
                    is ParseException -> "Parsing error! Please try again after some time!!"
                    is TimeoutException -> "Connection TimeOut! Please check your internet connection."
                    is UnknownHostException -> "Please check your internet connection and try later"
                    is Exception -> error.message
                    else -> null
                }
                callback?.onError(-1, errorMessage)
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // Only exactly 200 counts as success, so 201 or 204 also go to onError; a 404, for
                // example, arrives as onError(404, body text).
                if (response.code() != 200) {
                    try {
                        // string() reads the body stream (the error body of an unsuccessful status)
                        // and may throw IOException, which is then reported with the same status code.
                        val responseString: String? = (response.body() ?: response.errorBody())?.string()
                        callback?.onError(response.code(), responseString)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        callback?.onError(response.code(), e.message)
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        callback?.onError(response.code(), e.message)
                    }
                } else
                    callback?.onSuccess(response)
            }
        })
    }

    /**
     * In onError, code is -1 for a failure before any response and the HTTP status otherwise.
     */
    interface ResponseCallback {
        fun onSuccess(response: Response<ResponseBody>)
        fun onError(code: Int, message: String?)
    }


    private fun createHttpClient(mode: Int): OkHttpClient {
        val okhttpClientBuilder = OkHttpClient().newBuilder()
        // 30 seconds for each of the connect, read and write timeouts.
        val connectionTimeOut = 30L
        okhttpClientBuilder.connectTimeout(connectionTimeOut, TimeUnit.SECONDS)
        okhttpClientBuilder.readTimeout(connectionTimeOut, TimeUnit.SECONDS)
        okhttpClientBuilder.writeTimeout(connectionTimeOut, TimeUnit.SECONDS)

        return okhttpClientBuilder.build()
    }

    /**
     * Returns a new map on each call; "t" is the current epoch time in milliseconds, so it differs
     * between calls.
     */
    fun buildParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params.put("token", token)
        params.put("t", System.currentTimeMillis().toString())
        return params
    }
}
