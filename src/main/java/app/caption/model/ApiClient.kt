/*
 * Fetches subcategories from the remote Api and hands them to a caller's SubCategoryCallback.
 * fetchSubCategories first checks connectivity, then builds a string query map in the shared
 * request field and adds a token. It then enqueues the call with a SubCategoryResponseHandler. The
 * handler runs asynchronously, reads the JSON body, turns each entry in data into a SubCategory
 * and reports either the list with the server's count or a hint string. Callers normally reach one
 * shared instance through getInstance.
 */
package app.caption.model

import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.util.ViewHelper

/**
 * Wraps one Retrofit service built on Api.baseUrlHolder.getBaseUrl(), fetches subcategories and reports through
 * SubCategoryCallback.
 */
class ApiClient {
    /**
     * The base URL is read once, when the ApiClient is constructed, so every request from this
     * instance goes to that URL.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(Api.baseUrlHolder.getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val api: Api = retrofit.create(Api::class.java)

    /**
     * Each fetchSubCategories call that passes the network check replaces this map, and reading it
     * before the first such call throws UninitializedPropertyAccessException.
     */
    lateinit var request: HashMap<String, String>

    fun fetchSubCategories(
        page: Int,
        categoryId: Int,
        isAll: Boolean,
        apiDelegate: SubCategoryCallback<SubCategory>
    ) {
        // When offline, no request is sent and the callback gets the connection hint instead.
        if (!ViewHelper.instance.isNetworkAvailable) {
            apiDelegate.onError(AppConstants.MSG_NO_CONNECTION_HINT)
            return
        }
        request = HashMap<String, String>()
        // For a category such as 7, where becomes an array holding one object with key
        // category_id, condition = and value 7, and paging uses page and PAGE_LIMIT.
        if (!isAll) {
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()

            jsonObject.put("key", "category_id")
            jsonObject.put("condition", "=")
            jsonObject.put("value", categoryId)

            jsonArray.put(jsonObject)

            request["where"] = jsonArray.toString()

            request["page"] = page.toString()
            request["limit"] = AppConstants.PAGE_LIMIT.toString()
        } else {

            // The all branch ignores page and categoryId and returns every subcategory sorted by
            // name ascending.
            request["order_by_type"] = "asc"

            request["order_by"] = "name"
            // disable pagination by setting very large limit.
            request["limit"] = 100000.toString()
        }
        // The token is added in both branches, and the !! throws if MyApplication.getInstance()
        // returns null.
        request["token"] = MyApplication.getInstance()!!.hashtag()

        // enqueue returns at once, so the callback fires later, after the response or failure
        // arrives.
        api.getHashSubCategory(request).enqueue(SubCategoryResponseHandler(apiDelegate))
    }

    class SubCategoryResponseHandler(private val delegate: SubCategoryCallback<SubCategory>) :
        Callback<ResponseBody> {
        /**
         * Transport failures pass their message, or an empty string when the Throwable has none.
         */
        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
            delegate.onError(t.message.orEmpty())
        }

        override fun onResponse(
            call: Call<ResponseBody?>,
            response: Response<ResponseBody?>
        ) {
            try {
                // An error status has no body: the !! throws and the catch reports no data.
                val data = response.body()!!.string()
                val jsonObject = JSONObject(data)

                // A missing or false status is treated as an empty result, not a server error.
                if (!jsonObject.has("status") || !jsonObject.optBoolean("status")) {
                    delegate.onError(AppConstants.MSG_NO_DATA)
                    return
                }

                // A missing or non-array data field also counts as no data.
                val jsonArray = jsonObject.optJSONArray("data") ?: run {
                    delegate.onError(AppConstants.MSG_NO_DATA)
                    return
                }

                if (jsonArray.length() > 0) {
                    val items = ArrayList<SubCategory>()
                    for (i in 0 until jsonArray.length()) {
                        // A non-object entry gives null here, so the following optInt throws and
                        // the catch reports the whole response as no data.
                        val objSubCategory = jsonArray.optJSONObject(i)

                        val subCategory = SubCategory()
                        // The stored rowType is HashtagCategoryType.itemType; the JSON
                        // category_id goes into fill's parentId parameter.
                        subCategory.fill(
                            objSubCategory.optInt("id"),
                            objSubCategory.optString("name"),
                            objSubCategory.optInt("category_id"),
                            HashtagCategoryType.itemType
                        )
                        items.add(subCategory)
                    }
                    if (items.size > 0)
                        // total comes from count, and a missing count gives 0.
                        delegate.onSuccess(items, jsonObject.optInt("count"))
                    else
                        delegate.onError(AppConstants.MSG_NO_DATA)
                } else {
                    delegate.onError(AppConstants.MSG_NO_DATA)
                }
            } catch (ex: Exception) {
                // Any read or JSON error inside the try is reported as no data.
                delegate.onError(AppConstants.MSG_NO_DATA)
            }
        }
    }

    interface SubCategoryCallback<T> {
        fun onSuccess(items: ArrayList<T>, total: Int)
        fun  onError(hint: String)
    }

    companion object {

        @Volatile
        private var instance: ApiClient? = null
        /**
         * The first call creates the shared client, and later calls return that same object.
         */
        fun getInstance(): ApiClient? {
            if (instance == null) {
                synchronized(ApiClient::class.java) {
                    instance = ApiClient()
                }
            }
            return instance
        }
    }

}
