/*
 * Loads one page of hashtag categories over Retrofit and turns the JSON reply into CategoryItem
 * objects for an ItemsCallback. fetchCategories checks connectivity, builds the query map and
 * enqueues the call. CategoryResponseHandler then parses the reply asynchronously and reports
 * either the list with the server's count or MSG_NO_DATA. Every call overwrites the `request`
 * field.
 */
package app.caption.model

import app.caption.model.AppConstants.MSG_NO_CONNECTION_HINT
import app.caption.model.AppConstants.MSG_NO_DATA
import app.caption.model.AppConstants.PAGE_LIMIT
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

class CategoryRepository {

    /**
     * Replaced with a new map on every fetchCategories call, so it only ever holds the most recent
     * query.
     */
    lateinit var request: HashMap<String, String>


    /**
     * The base URL is read once, when the repository is constructed. A later change in
     * Api.baseUrlHolder does not reach this instance.
     */
    @JvmField
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(Api.baseUrlHolder.getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()


    val api: Api = retrofit.create<Api>(Api::class.java)


    /**
     * Receives the outcome of a fetch: onSuccess gets the parsed list and the server's count, and
     * onError gets a message.
     */
    interface ItemsCallback<T : Any?> {
        fun onSuccess(arrData: ArrayList<T>, count: Int)
        fun onError(message: String?)
    }


    class CategoryResponseHandler(private val callback: ItemsCallback<CategoryItem?>) :
        Callback<ResponseBody?> {
        /**
         * On a transport failure the Throwable's message is dropped, and the caller always sees
         * MSG_NO_DATA.
         */
        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
            callback.onError(MSG_NO_DATA)
        }

        override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
            try {
                // An error status has no body: the !! throws and the catch reports MSG_NO_DATA, as
                // does a body that is not JSON.
                val responseData = response.body()!!.string()
                val mainJsonObject = JSONObject(responseData)
                // A reply whose status field is missing or false is reported as MSG_NO_DATA, even
                // if it contains data.
                if (mainJsonObject.has("status") && mainJsonObject.optBoolean("status")) {
                    val array = mainJsonObject.optJSONArray("data")
                    // A missing or empty data array also ends in MSG_NO_DATA, so onSuccess never
                    // receives an empty list.
                    if (array != null && array.length() > 0) {
                        val categories = ArrayList<CategoryItem?>()
                        val n = array.length()
                        var i = 0
                        while (i < n) {
                            // An element that is not a JSON object yields null here. The has()
                            // call on the next line then throws, and the catch fails the whole
                            // page with MSG_NO_DATA.
                            val mainObject = array.optJSONObject(i)
                            val category = CategoryItem()
                            var imageUrl = ""
                            if (mainObject.has("image")) {
                                val imageObject = mainObject.optJSONObject("image")
                                if (imageObject != null) {
                                    // The two strings are joined with no added separator. For
                                    // example, folder_path "img/c/" and name "a.png" give
                                    // "img/c/50pc/a.png". If the image object is missing, imageUrl
                                    // stays "".
                                    imageUrl =
                                        imageObject.optString("folder_path") + "50pc/" + imageObject.optString(
                                            "name",
                                        )
                                }
                            }
                            // rowType receives typeCategory, the same value the CategoryItem
                            // constructor already sets.
                            category.populate(
                                mainObject.optInt("id"),
                                mainObject.optString("name"),
                                imageUrl,
                                "",
                                HashtagCategoryType.typeCategory,
                                "",
                                "",
                            )
                            categories.add(category)
                            i++
                        }
                        // The count comes from the top-level "count" field, or 0 if that field is
                        // absent, and not from categories.size.
                        if (categories.size > 0) callback.onSuccess(
                            categories,
                            mainJsonObject.optInt("count")
                        )
                        else callback.onError(MSG_NO_DATA)
                    } else callback.onError(MSG_NO_DATA)
                } else callback.onError(MSG_NO_DATA)
            } catch (e: Exception) {
                // This catches a missing body, malformed JSON and null elements alike, so each of
                // these reaches the caller as MSG_NO_DATA.
                e.printStackTrace()
                callback.onError(MSG_NO_DATA)
            }
        }
    }

    /**
     * When the network is unavailable, onError(MSG_NO_CONNECTION_HINT) is called synchronously on
     * the caller's thread and no request is sent. Otherwise the result arrives later through the
     * enqueued handler.
     */
    fun fetchCategories(pageIndex: Int, apiDelegate: ItemsCallback<CategoryItem?>) {
        if (!ViewHelper.instance.isNetworkAvailable) {
            apiDelegate.onError(MSG_NO_CONNECTION_HINT)
            return
        }

        request = HashMap<String, String>()
        // For example, pageIndex 2 sends page=2 with limit=10 and order_by=sort.
        request.put("page", pageIndex.toString())
        request.put("limit", PAGE_LIMIT.toString())
        request.put("order_by", "sort")
        // If getInstance() returns null, the !! throws here, before anything is enqueued and
        // without calling apiDelegate.
        request.put("token", MyApplication.getInstance()!!.hashtag())
        api.getHashCategory(request).enqueue(CategoryResponseHandler(apiDelegate))
    }

    companion object {

        @Volatile
        private var INSTANCE: CategoryRepository? = null


        /**
         * Creates the repository on a read that finds INSTANCE null, then returns the stored
         * instance.
         */
        val instance: CategoryRepository?
            get() {
                if (INSTANCE == null) synchronized(CategoryRepository::class.java) {
                    INSTANCE = CategoryRepository()
                }
                return INSTANCE
            }
    }
}
