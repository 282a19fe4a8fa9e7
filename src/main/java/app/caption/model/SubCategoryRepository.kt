/*
 * Loads the hashtag entries of one category over Retrofit and parses them into HashTagItem objects
 * for a SubCategoryCallback. fetchSubCategories checks connectivity, builds the query and enqueues
 * the call. SubCategoryResponseHandler then reports either the list with the server's count or an
 * error message. Every call overwrites the `request` field.
 */
package app.caption.model

import app.caption.model.AppConstants.MSG_NO_CONNECTION_HINT
import app.caption.model.AppConstants.MSG_NO_DATA
import app.util.ViewHelper
import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SubCategoryRepository {

    lateinit var request: HashMap<String, String>


    /**
     * The base URL is read once, when the repository is constructed. Later changes to the holder
     * do not reach this instance.
     */
    @JvmField
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(Api.baseUrlHolder.getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()


    val api: Api = retrofit.create<Api>(Api::class.java)

    /**
     * Receives the parsed hashtag list with the server's count, or an error message.
     */
    interface SubCategoryCallback<T : Any?> {
        fun onSuccess(arrData: ArrayList<T>, count: Int)
        fun onError(message: String?)
    }

    class SubCategoryResponseHandler(private val callback: SubCategoryCallback<HashTagItem?>) :
        Callback<ResponseBody?> {
        /**
         * Unlike CategoryRepository, this passes on the Throwable's own message, which may be
         * null.
         */
        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
            callback.onError(t.message)
        }

        override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
            try {
                // An error status has no body: the !! throws and the catch reports MSG_NO_DATA, as
                // does a body that is not JSON.
                val responseData = response.body()!!.string()
                val mainJsonObject = JSONObject(responseData)
                // A missing or false status is reported as MSG_NO_DATA.
                if (mainJsonObject.has("status") && mainJsonObject.optBoolean("status")) {
                    val array = mainJsonObject.optJSONArray("data")
                    val subCategories = ArrayList<HashTagItem?>()
                    if (array != null && array.length() > 0) {
                        val n = array.length()
                        var i = 0
                        while (i < n) {
                            // A non-object element yields null here, and the optInt call throws.
                            // The catch then reports MSG_NO_DATA for the whole reply.
                            val subCategoryObject = array.optJSONObject(i)
                            val subCategory = HashTagItem()
                            val subCategoryID = subCategoryObject.optInt("id")
                            // A missing "hashtags" field gives "". For example,
                            // {"id":5,"hashtags":"#a #b"} becomes an item whose text is "#a #b".
                            val subCategoryName = subCategoryObject.optString("hashtags")
                            subCategory.setHashtagText(subCategoryID, subCategoryName)
                            subCategories.add(subCategory)
                            i++
                        }
                        // The count comes from the top-level "count" field, or 0 if that field is
                        // absent, and not from the list size.
                        if (subCategories.size > 0) callback.onSuccess(
                            subCategories,
                            mainJsonObject.optInt("count")
                        )
                        else callback.onError(MSG_NO_DATA)
                    } else callback.onError(MSG_NO_DATA)
                } else callback.onError(MSG_NO_DATA)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onError(MSG_NO_DATA)
            }
        }
    }

    /**
     * When offline, onError(MSG_NO_CONNECTION_HINT) is called synchronously and no request is
     * sent.
     */
    fun fetchSubCategories(
        categoryId: Int,
        apiDelegate: SubCategoryCallback<HashTagItem?>
    ) {
        if (!ViewHelper.instance.isNetworkAvailable) {
            apiDelegate.onError(MSG_NO_CONNECTION_HINT)
            return
        }
        request = HashMap<String, String>()
        // Each request carries with_content=yes and the application token. The category id is
        // passed separately, as the second argument to callLike.
        request.put("with_content", "yes")
        // If getInstance() returns null, the !! throws before the call is enqueued.
        request.put("token", MyApplication.getInstance()!!.hashtag())
        val id = categoryId.toString()
        api.callLike("subcategories", id, request).enqueue(SubCategoryResponseHandler(apiDelegate))
    }

    companion object {

        @Volatile
        private var INSTANCE: SubCategoryRepository? = null


        /**
         * Creates the repository on a read that finds INSTANCE null, then returns the stored
         * instance.
         */
        val instance: SubCategoryRepository?
            get() {
                if (INSTANCE == null) synchronized(SubCategoryRepository::class.java) {
                    INSTANCE = SubCategoryRepository()
                }
                return INSTANCE
            }
    }
}
