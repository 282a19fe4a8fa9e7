/*
 * Shows a paged list of bios matching a search query taken from the intent, fetched from the
 * "search/tags/name" endpoint 20 rows at a time. onCreate builds the list and requests page 1
 * through loadPage. The scroll listener requests each later page once the last visible row is
 * within five of the end and fewer than totalCount rows are held. Each response is parsed by
 * appendItems into models, which the adapter displays. The loading flag, the page counter and a
 * placeholder row are shared by these paths so that scrolling starts no second request while one
 * is pending. Submitting a new query cancels pageCall, clears the list and restarts at page 1,
 * while like taps flip a row's favorite state locally and report it through sendLikeState.
 */
package com.welritec.caption.Activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.Utils.MyLinearLayoutManager
import com.welritec.caption.Model.BIoModel
import com.welritec.caption.Utils.Utility
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.github.ybq.android.spinkit.sprite.Sprite
import com.github.ybq.android.spinkit.style.ChasingDots

import app.hashtag.adapter.BioAdapter
import app.melvivia.CaptionDatabase
import app.ui.BaseActivity
import app.util.ViewHelper
import app.util.FilterPrefs


import okhttp3.ResponseBody

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BioSearchResultActivity : BaseActivity() {
    lateinit var emptyText: TextView
    val models = java.util.ArrayList<BIoModel>()
    private lateinit var adapter: BioAdapter

    private lateinit var searchOverlay: View
    private var query: String? = null
    /**
     * Number of the last page requested, starting at 1; it is raised before a scroll request and
     * rolled back by onFailure.
     */
    private var page = 1
    /**
     * While true the scroll listener starts no further page request.
     */
    private var loading = false
    // placeholder row shown while the next page loads
    private val loadingItem = BIoModel(Utility.viewTypeLoading)
    /**
     * Total row count reported by the server's "count" field; while it stays 0, the check
     * models.size >= totalCount stops all paging after the first page.
     */
    private var totalCount = 0
    /**
     * With 20 rows loaded and the last visible position at 15, 20 <= 15 + 5 holds and the next
     * page is requested.
     */
    private val visibleThreshold = 5
    var lastVisibleItem = 0
    var totalItemCount = 0
    lateinit var favoriteStore: CaptionDatabase
    lateinit var searchView: MaterialSearchView
    var languageId: String? = null
    /**
     * Rebuilt from scratch by every loadPage and sendLikeState call, so no keys carry over between
     * requests.
     */
    private lateinit var params: HashMap<String, String>
    // The page request in flight; a new search cancels it so its rows never reach the new list.
    private var pageCall: Call<ResponseBody>? = null
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    /**
     * Built once per activity instance from the base URL returned at construction time.
     */
    private val retrofit: Retrofit = Retrofit.Builder().baseUrl(Api.baseUrlHolder.getBaseUrl()).addConverterFactory(
            GsonConverterFactory.create()).build()
    private val api: Api = retrofit.create(Api::class.java)
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_bio)
        setupToolbar("Search")
        query = intent.getStringExtra(searchKey)
        favoriteStore = CaptionDatabase(this)
        recyclerView = findViewById(R.id.rv)
        progressBar = findViewById(R.id.loading)
        val chasingDots: Sprite = ChasingDots()
        chasingDots.setColor(resources.getColor(R.color.blue_widget))
        progressBar.indeterminateDrawable = chasingDots
        emptyText = findViewById(R.id.empty)
        // An empty language id means no "where" filter is added in loadPage.
        languageId = FilterPrefs.getString(Utility.selectedLangIdKey, "")
        adapter = BioAdapter(this, models, false)
        val mLayoutManager = MyLinearLayoutManager(this)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = adapter
        initSearchView()
        initFab()
        // The first page loads at once; the spinner is hidden by appendItems, the empty-data
        // branch or a failure.
        progressBar.visibility = View.VISIBLE
        loadPage(page, query)
        adapter.setOnBioClickListener(object : BioAdapter.OnBioClickListener {
            override fun onLikeClick(v: ImageView?, model: BIoModel?, position: Int) {
                // Rows without an id ignore like taps.
                val smsId = model?.smsId ?: return
                if (!ViewHelper.instance.isNetworkAvailable) {
                    Toast.makeText(this@BioSearchResultActivity, "No Internet", Toast.LENGTH_SHORT)
                            .show()
                    return
                }
                try {
                    if (model.isFav == true) {
                        model.isFav = false
                        favoriteStore.deleteFavBio(smsId)
                        // If likes is null or not a number, the count falls back to 0; for
                        // example, unliking "5" gives "4", while unliking "abc" gives 0, then -1,
                        // then is clamped back to 0.
                        var likes: Long = 0
                        try {
                            likes = model.likes!!.toLong()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        likes--
                        if (likes < 0) {
                            likes = 0
                        }
                        model.likes = likes.toString()
                        Toast.makeText(this@BioSearchResultActivity,
                                "Removed from favorites",
                                Toast.LENGTH_SHORT).show()
                    } else {
                        model.isFav = true
                        if (!favoriteStore.isFavBio(smsId)) {
                            favoriteStore.addFavBio(model)
                        }

                        var likes: Long = 0
                        try {
                            likes = model.likes!!.toLong()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        likes++
                        if (likes < 0) {
                            likes = 0
                        }
                        model.likes = likes.toString()
                        Toast.makeText(this@BioSearchResultActivity,
                                "Added to favorites",
                                Toast.LENGTH_SHORT).show()
                    }
                    // Removes an equal entry and then appends the model, so it ends up last in the
                    // shared Utility.bioModels list.
                    if (Utility.bioModels.contains(model)) {
                        Utility.bioModels.remove(model)
                    }
                    Utility.bioModels.add(model)
                    // The local favorite and like count are already changed here; the callbacks do
                    // not report back, so a failed request leaves them as they are.
                    sendLikeState(smsId, model.isFav)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onItemClick(model: BIoModel?, position: Int) {
                val intent = Intent(this@BioSearchResultActivity, BioPreview::class.java)
                intent.putExtra(BioPreview.key, model)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left)
            }

        })
        getFab()!!.setOnClickListener { v: View? -> recyclerView.smoothScrollToPosition(0) }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = mLayoutManager.itemCount
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition()
                val firstItem = mLayoutManager.findFirstVisibleItemPosition()
                // The scroll-to-top button appears once the first visible row is at position 14 or
                // later and hides above that.
                if (firstItem != RecyclerView.NO_POSITION && firstItem >= 14) {
                    showFab()
                } else if (firstItem != RecyclerView.NO_POSITION) {
                    hideFab()
                }
                // Without a network this shows a toast on each scroll event and never starts
                // paging.
                if (!ViewHelper.instance.isNetworkAvailable) {
                    Toast.makeText(this@BioSearchResultActivity, "No Internet", Toast.LENGTH_SHORT)
                            .show()
                    return
                }
                if (loading) {
                    return
                }
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    // Every row the server reported is already held, so nothing more is requested.
                    if (models.size >= totalCount) {
                        loading = false
                        return
                    }
                    loading = true
                    // The footer placeholder goes at the end; the notify is posted because an
                    // adapter must not be changed from inside a scroll callback.
                    models.add(loadingItem)
                    recyclerView.post { adapter.notifyItemInserted(models.size - 1) }
                    page++
                    loadPage(page, query)
                }
            }
        })
    }

    /**
     * Requests one page of search results for query and hands the response to appendItems; it
     * returns without doing anything when offline.
     */
    fun loadPage(pageNumber: Int, query: String?) {
        emptyText.visibility = View.GONE
        if (!ViewHelper.instance.isNetworkAvailable) {
            return
        }
        // Stays true for the whole request; it is cleared in appendItems, in the empty-data branch
        // or on failure.
        loading = true
        params = java.util.HashMap()
        // The token is left out of the log line below.
        params["token"] = MyApplication.getInstance()!!.coolbios()
        params["page"] = pageNumber.toString()
        params["with_content"] = "yes"
        // With a count of 45, pages 1 to 3 cover all rows.
        params["limit"] = "20"
        Log.d("myParams", params.filterKeys { it != "token" }.toString())
        if (!TextUtils.isEmpty(languageId)) {
            // A JSON filter that limits results to the selected language id.
            val where = "[{\"key\":\"language_id\", \"condition\":\"=\", \"value\":\"" + languageId + "\"}]"
            params["where"] = where
        }
        if (ViewHelper.instance.isNetworkAvailable) {
            // The call is kept in pageCall so that a later search can cancel it.
            api.callLike("search/tags/name", query!!, params).also { pageCall = it }.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>,
                ) {
                    try {
                        // The placeholder is always the last row, so after removal models.size
                        // equals its old index.
                        if (models.contains(loadingItem)) {
                            models.remove(loadingItem)
                            adapter.notifyItemRemoved(models.size)
                        }
                        // A null body (non-2xx) throws here and is caught below, after the
                        // placeholder is gone, and handled as a failed request.
                        val jsonData: String = response.body()!!.string()
                        val result = JSONObject(jsonData)
                        // If "count" is absent, the previous total is kept.
                        if (result.has("count")) {
                            totalCount = result.getInt("count")
                        }
                        if (result.has("data")) {
                            val arraySms = result.getJSONArray("data")
                            if (arraySms.length() > 0) {
                                val listFav = favoriteStore.getFavSmsIds()
                                appendItems(models, arraySms, listFav, false)
                            } else {
                                loading = false
                                progressBar.visibility = View.GONE
                                emptyText.visibility = View.VISIBLE
                            }
                        }
                    } catch (je: Exception) {
                        // Parse errors, including a missing key inside appendItems, are handled
                        // like a failed request.
                        onFailure(call, je)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // A request cancelled by a new search belongs to the old one: nothing to undo.
                    if (call.isCanceled) {
                        return
                    }
                    t.printStackTrace()
                    // A failed page 3 sets page back to 2, so the next scroll asks for page 3
                    // again.
                    page = pageNumber - 1
                    // Cleared only after the layout that drops the footer row: that layout's scroll
                    // callback would otherwise ask for the page again at once, after each failure anew.
                    recyclerView.post { loading = false }
                    progressBar.visibility = View.GONE
                    if (models.contains(loadingItem)) {
                        models.remove(loadingItem)
                        adapter.notifyItemRemoved(models.size)
                    }
                    Toast.makeText(this@BioSearchResultActivity,
                            "Failed to load please try again",
                            Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show()
        }
    }

    private fun initSearchView() {
        searchView = findViewById(R.id.search_view)
        searchOverlay = findViewById(R.id.searchOverlay)
        searchView.setHintTextColor(Color.LTGRAY)
        searchView.dismissSuggestions()
        // Posted so the view is laid out before it opens; it is filled with the current query
        // without submitting it.
        searchView.post {
            searchView.showSearch(false, false)
            searchView.setQuery(query, false)
        }
        // The overlay covers the list while the search field has focus, and tapping it clears that
        // focus.
        searchView.setOnFocusChangeListenerCustom { _, hasFocus ->
            if (hasFocus) {
                searchOverlay.visibility = View.VISIBLE
            } else {
                searchOverlay.visibility = View.GONE
            }
        }
        searchOverlay.setOnClickListener { searchView.clearFocus() }
        searchView.setOnBackClick { onBackPressed() }
        searchView.setBackgroundColor(resources.getColor(android.R.color.transparent))
        searchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(newText: String): Boolean {
                // An empty submission only shows a toast and starts no search.
                if (newText == "") {
                    Toast.makeText(this@BioSearchResultActivity,
                            "Please enter search text",
                            Toast.LENGTH_SHORT).show()
                    return false
                }
                query = newText
                // The old request is cancelled before the list is cleared so its rows cannot be
                // added to the new results; its onFailure then returns at once because the call is
                // cancelled.
                pageCall?.cancel()
                models.clear()
                adapter.notifyDataSetChanged()
                progressBar.visibility = View.VISIBLE
                page = 1
                loadPage(page, query)
                searchView.clearFocus()
                return false
            }

            // Typing alone triggers no search; results change only on submit.
            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })
    }

    /**
     * Turns each JSON object into a bio row added to listPage, marks rows whose id is in listFav
     * as favorites, then clears loading and refreshes the whole list; a missing required key
     * throws JSONException.
     */
    private fun appendItems(listPage: ArrayList<BIoModel>, arraySms: JSONArray, listFav: ArrayList<String>, isMostLiked: Boolean) {
        for (i in 0 until arraySms.length()) {
            val categoryObject = arraySms.getJSONObject(i)
            val languageId = categoryObject.getString("language_id")
            val smsId = categoryObject.getString("id")
            val title = categoryObject.getString("bio_text")
            val likes = categoryObject.getString("likes")
            val model = BIoModel(Utility.viewTypeBio)
            model.languageId = languageId
            model.smsId = smsId
            model.message = title
            model.likes = likes
            // The language name is optional and stays unset when "languages" is absent.
            if (categoryObject.has("languages")) {
                model.languageName = categoryObject.getJSONObject("languages")
                        .getString("name")
            }
            if (listFav.contains(smsId)) {
                model.isFav = true
            }
            listPage.add(model)
        }
        loading = false
        adapter.notifyDataSetChanged()
        progressBar.visibility = View.GONE
    }


    /**
     * Posts the like to "likes", or the unlike to "dislikes", with the caption() token; nothing is
     * sent when offline.
     */
    private fun sendLikeState(id: String, isLiked: Boolean) {
        params = java.util.HashMap()
        if (isLiked) {
            try {
                params["token"] = MyApplication.getInstance()!!.caption()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (ViewHelper.instance.isNetworkAvailable) {
                api.callLike("likes", id, params).enqueue(LikeCallback())
            }
        } else {
            if (ViewHelper.instance.isNetworkAvailable) {
                params = java.util.HashMap()
                try {
                    params["token"] = MyApplication.getInstance()!!.caption()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                api.callLike("dislikes", id, params).enqueue(DislikeCallback())
            }
        }
    }

    companion object {
        /**
         * searchExtraKey exposes this private key so callers can put the query into the intent
         * under the same name.
         */
        private val searchKey = "search_string"

        val searchExtraKey: String
            get() = searchKey
    }
}
