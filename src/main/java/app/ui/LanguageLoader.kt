/*
 * Fetches the list of selectable languages from a remote API and hands them to a caller's callback
 * as LanguageOption items. getInstance supplies a shared instance, whose Retrofit client and Api
 * implementation are built once at construction. loadLanguages builds a fresh request body holding
 * the app token, checks connectivity, then enqueues the call asynchronously. Each outcome ends in
 * either onLanguagesLoaded or onError with a short message, and a null callback silently drops the
 * result.
 */
package app.ui

import android.content.Context
import app.caption.model.LanguageOption
import app.util.ViewHelper
import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LanguageLoader {

    interface LanguageCallback {
        fun onLanguagesLoaded(languages: ArrayList<LanguageOption>)
        fun onError(message: String)
    }

    private val api: Api
    /**
     * The base URL is read once, when the instance is built; later changes to the holder do not
     * reach this client.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(Api.baseUrlHolder.getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Filled by loadLanguages, so getJsonBody throws UninitializedPropertyAccessException if
     * called before the first load.
     */
    private lateinit var jsonBody: HashMap<String, String>

    companion object {
        @Volatile
        private var INSTANCE: LanguageLoader? = null

        fun getInstance(): LanguageLoader? {
            if (INSTANCE == null) {
                synchronized(LanguageLoader::class.java) {
                    INSTANCE = LanguageLoader()
                }
            }
            return INSTANCE
        }
    }

    init {
        // Retrofit generates the implementation of the Api interface from its annotations;
        // getLanguage below comes from it.
        api = retrofit.create(Api::class.java)
    }

    fun getJsonBody(): HashMap<String, String> {
        return jsonBody
    }

    fun loadLanguages(context: Context, callback: LanguageCallback?) {
        // A new map per call, so the body of an earlier call is not modified.
        jsonBody = HashMap()

        try {
            jsonBody["token"] = MyApplication.getInstance()!!.caption()

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (ViewHelper.instance.isNetworkAvailable) {
            getJsonBody().toString()

            // Runs off the calling thread; on Android, Retrofit delivers these callbacks on the
            // main thread by default.
            api.getLanguage(jsonBody).enqueue(object : Callback<ResponseBody?> {
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    if (callback != null) {
                        callback.onError("try again later")
                    }
                }

                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    getJsonBody().toString()
                    try {
                        val jsonObject = JSONObject(response.body()!!.string())
                        // A missing count or data key throws JSONException, which reaches the "try
                        // again later" error below.
                        val count = jsonObject.getInt("count")
                        val dataArray = jsonObject.getJSONArray("data")
                        val languages = ArrayList<LanguageOption>()

                        // Example: data [{"id":"1","name":"A"}] yields one option with id "1" and
                        // name "A". A non-empty array always yields a non-empty list, while an
                        // empty array gives "no language found".
                        if (dataArray != null && dataArray.length() > 0) {
                            for (i in 0..<dataArray.length()) {
                                val obj = dataArray.getJSONObject(i)
                                val languageId = obj.getString("id")
                                val languageName = obj.getString("name")

                                val option = LanguageOption()
                                option.languageId = languageId
                                option.languageName = languageName
                                languages.add(option)
                            }

                            if (!languages.isEmpty() && callback != null) {
                                callback.onLanguagesLoaded(languages)
                            }
                        } else {
                            if (callback != null) {
                                callback.onError("no language found")
                            }
                        }
                    } catch (e: Exception) {
                        if (callback != null) {
                            callback.onError("try again later")
                        }
                    }
                }
            })
        } else {
            // When offline, the callback runs synchronously before loadLanguages returns.
            if (callback != null) {
                callback.onError("No internet")
            }
        }
    }
}
