/*
 * Shows the bios attached to one tag as a paged, endlessly scrolling list and lets the user mark
 * them as favorites. onCreate reads the tag from the intent, builds the views and adapter, and
 * requests page 1. It also installs a scroll listener that, near the end of the list, appends a
 * loading footer row, advances currentPage and calls fetchBioPage again. Each reply removes that
 * footer, stores the server's total in totalCount and passes the data array to appendBios, which
 * flags items already saved as local favorites. A like tap toggles the favorite locally, adjusts
 * the shown count and reports the change through sendLike, while isLoading keeps the scroll
 * listener from starting a second page request while one is pending.
 */
package com.welritec.caption.Activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import app.melvivia.CaptionDatabase
import app.hashtag.adapter.BioAdapter
import app.ui.BaseActivity
import app.util.ViewHelper

import com.welritec.R
import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.Utils.MyLinearLayoutManager
import com.welritec.caption.Model.BIoModel
import com.welritec.caption.Model.BioTags
import com.welritec.caption.Utils.Utility
import com.github.ybq.android.spinkit.sprite.Sprite
import com.github.ybq.android.spinkit.style.ChasingDots


import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Must be started with a BioTags extra stored under getKey(); the activity finishes at once
 * without it.
 */
class BioTagSearch : BaseActivity() {

    private lateinit var loadingBar: ProgressBar
    private lateinit var emptyView: TextView
    /**
     * Backing list shared with the adapter, so every change here must be followed by a notify call
     * on adapter.
     */
    private val bioList = ArrayList<BIoModel>()
    private lateinit var adapter: BioAdapter
    /**
     * 1-based page number sent as "page"; the scroll listener raises it before each further
     * request and a failure lowers it again.
     */
    private var currentPage = 1
    private var isLoading = false
    /**
     * A single footer instance is added and removed by reference, so contains and remove in both
     * reply handlers find the same row the scroll listener appended.
     */
    private val loadingModel: BIoModel = BIoModel(Utility.viewTypeLoading)
    /**
     * Total number of bios the server reports for the tag; more pages are requested only while
     * bioList holds fewer rows than this.
     */
    private var totalCount = 0
    /**
     * Number of rows left below the last visible one at which the next page is requested.
     */
    private val visibleThreshold = 5
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    private lateinit var favoriteStore: CaptionDatabase
    /**
     * Replaced by a new map for each request, so the map passed to one call is not changed by a
     * later one.
     */
    private lateinit var requestParams: HashMap<String, String>

    /**
     * Built when the activity instance is created, so it uses whatever base URL the holder returns
     * at that moment.
     */
    private val retrofit = Retrofit.Builder().baseUrl(Api.baseUrlHolder.getBaseUrl()).addConverterFactory(GsonConverterFactory.create()).build()
    private val api: Api = retrofit.create(Api::class.java)

    /**
     * Requests page currentPage of the tag's bios, 20 at a time and ordered by likes; results
     * arrive asynchronously in the callback below. It does nothing offline, so isLoading is set
     * only when a request is really sent.
     */
    private fun fetchBioPage() {
        emptyView.visibility = View.GONE
        if (!ViewHelper.instance.isNetworkAvailable) {
            return
        }
        isLoading = true
        requestParams = HashMap<String, String>()
        // The token for tag listings comes from coolbios(), while sendLike uses caption().
        requestParams.put("token", MyApplication.getInstance()!!.coolbios())
        requestParams.put("page", currentPage.toString())
        requestParams.put("with_content", "yes")
        requestParams.put("limit", "20")
        requestParams.put("order_by", "likes")

        Log.d("myParams", requestParams.toString())
        if (ViewHelper.instance.isNetworkAvailable) {
            // Non-null here because onCreate finishes before reaching fetchBioPage when the tag
            // extra is missing.
            val tagId = tag!!.id
            api.callLike("tags", tagId, requestParams).enqueue(object : Callback<ResponseBody?> {
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    t.printStackTrace()
                    // Undoes the increment made by the scroll listener, so the next scroll asks
                    // for the same page again.
                    currentPage -= 1
                    // Cleared only after the layout that drops the footer row: that layout's scroll
                    // callback would otherwise ask for the page again at once, after each failure anew.
                    recyclerView.post { isLoading = false }
                    loadingBar.visibility = View.GONE
                    // After removal the footer's old index equals the new size, which is why
                    // bioList.size is the position passed to notifyItemRemoved.
                    if (bioList.contains(loadingModel)) {
                        bioList.remove(loadingModel)
                        adapter.notifyItemRemoved(bioList.size)
                    }
                    Toast.makeText(this@BioTagSearch, "Failed to load please try again", Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    try {
                        // The footer is removed before parsing, so it disappears even when the
                        // body turns out to be unreadable.
                        if (bioList.contains(loadingModel)) {
                            bioList.remove(loadingModel)
                            adapter.notifyItemRemoved(bioList.size)
                        }
                        val res = response.body()!!.string()
                        val jsonObject = JSONObject(res)
                        // A reply without "count" leaves the previous total in place; with the
                        // initial 0, no further pages are requested.
                        if (jsonObject.has("count")) {
                            totalCount = jsonObject.getInt("count")
                        }
                        if (jsonObject.has("data")) {
                            val array = jsonObject.getJSONArray("data")
                            if (array.length() > 0) {
                                // Favorite ids are read from the local store once per page, not
                                // once per row.
                                val ids: ArrayList<String> = favoriteStore.getFavSmsIds()
                                appendBios(bioList, array, ids, false)
                            } else {
                                isLoading = false
                                loadingBar.visibility = View.GONE
                                emptyView.visibility = View.VISIBLE
                            }
                        }

                    } catch (e: Exception) {
                        // An error status (null body) or an unreadable reply counts as a failed
                        // request.
                        onFailure(call, e)
                    }
                }
            })
        } else {
            Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Turns each JSON item into a bio row appended to listPage. language_id, id, bio_text and
     * likes are read with getString, so a missing key throws JSONException; inside onResponse that
     * exception goes to onFailure. The language name is optional. A row is marked favorite when
     * its id is in listFav. Afterwards it clears isLoading, refreshes the whole adapter and hides
     * the progress bar.
     */
    fun appendBios(listPage: ArrayList<BIoModel>, arraySms: JSONArray, listFav: ArrayList<String>, fromCache: Boolean
    ) {
        for (i in 0 until arraySms.length()) {
            val bioJson = arraySms.getJSONObject(i)
            val langId = bioJson.getString("language_id")
            val smsId = bioJson.getString("id")
            val msg = bioJson.getString("bio_text")
            val likes = bioJson.getString("likes")
            val model = BIoModel(Utility.viewTypeBio)
            model.languageId = langId
            model.smsId = smsId
            model.message = msg
            model.likes = likes
            if (bioJson.has("languages")) {
                val languageJson = bioJson.getJSONObject("languages")
                val name = languageJson.getString("name")
                model.languageName=name
            }
            // For example, with listFav ["7", "12"], the item with id "12" is shown as already
            // liked.
            if (listFav.contains(smsId)) {
                model.isFav=true
            }
            listPage.add(model)
        }

        isLoading = false
        adapter.notifyDataSetChanged()
        loadingBar.visibility = View.GONE
    }
    /**
     * Reports a like (isLike true) or a removed like (false) for one bio by calling callLike with
     * the "likes" or "dislikes" segment and the bio id. The request runs only when the network is
     * available. Replies and failures do not change the list or the model, because the tap handler
     * has already updated both locally.
     */
    fun sendLike(smsId: String, isLike: Boolean) {
        requestParams = HashMap<String, String>()
        if (isLike) {
            try {
                requestParams.put("token", MyApplication.getInstance()!!.caption())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (ViewHelper.instance.isNetworkAvailable)
                api.callLike("likes", smsId, requestParams).enqueue(object :
                    Callback<ResponseBody?> {
                    override fun onResponse(
                        call: Call<ResponseBody?>,
                        response: Response<ResponseBody?>
                    ) {
                        Log.d("calldemo", "up successss")
                        try {
                            val res = response.body()!!.string()
                            val jsonObject = JSONObject(res)

                        } catch (e: Exception) {
                            e.message
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {}
                })
        } else {
            if (ViewHelper.instance.isNetworkAvailable) {
                requestParams = HashMap<String, String>()
                try {
                    requestParams.put("token", MyApplication.getInstance()!!.caption())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                api.callLike("dislikes", smsId, requestParams).enqueue(object :
                    Callback<ResponseBody?> {
                    override fun onResponse(
                        call: Call<ResponseBody?>,
                        response: Response<ResponseBody?>
                    ) {
                        Log.d("calldemo", "up successss")
                        try {
                            val res = response.body()!!.string()
                            val jsonObject = JSONObject(res)

                        } catch (e: Exception) {
                            e.message
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {}
                })
            }
        }
    }

    private var tag: BioTags? = null
    private lateinit var recyclerView: RecyclerView
    /**
     * Checks the tag extra before inflating any views. It then sets up the toolbar and title from
     * the tag name and builds the list. Page 1 is requested before the click and scroll listeners
     * are attached, so the first reply can arrive without any of them affecting it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tag must arrive under getKey(). Without it the activity closes before inflating any
        // views, so later tag!! calls rely on this check.
        tag = intent.getSerializableExtra(getKey()) as BioTags?
        if (tag == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_bio_tag_search)
        val toolbar = findViewById<Toolbar>(R.id.toolBarCaptionHeader)
        val textViewTitle = findViewById<TextView>(R.id.tv_title_tag_search)
        toolbar.setNavigationIcon(R.drawable.bg_sidedrawer_icon)
        toolbar.setContentInsetStartWithNavigation(0)
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        textViewTitle.typeface = MyApplication.getInstance()!!.getHeaderFace()
        textViewTitle.text = tag!!.name
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setupToolbar(tag!!.name)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        favoriteStore = CaptionDatabase(this)
        initFab()
        recyclerView = findViewById<RecyclerView>(R.id.recyclerview_bio_search)
        loadingBar = findViewById<ProgressBar>(R.id.progressBarBio_search)
        val chasingDots: Sprite = ChasingDots()
        chasingDots.setColor(resources.getColor(R.color.theme_color))
        loadingBar.setIndeterminateDrawable(chasingDots)
        emptyView = findViewById<TextView>(R.id.tv_empty_bioTag)
        // The adapter shares bioList by reference, so appending to bioList and notifying the
        // adapter is enough to show new rows.
        adapter = BioAdapter(this, bioList, false)
        val layoutManager = MyLinearLayoutManager(this)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
        // Hidden again by appendBios, by the empty-page branch of the first response or by a
        // failure.
        loadingBar.visibility = View.VISIBLE
        fetchBioPage()
        adapter.setOnBioClickListener(object : BioAdapter.OnBioClickListener{

            // Opens the bio in BioPreview, passing the tapped model under BioPreview.key.
            override fun onItemClick(model: BIoModel?, position: Int) {
                val i = Intent(this@BioTagSearch, BioPreview::class.java)
                i.putExtra(BioPreview.key, model)
                startActivity(i)
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
            }

            // Toggles the tapped bio's favorite state in the local store and in the shown like
            // count, then sends the matching like or dislike. It is skipped offline, so local and
            // server state are changed together. Any exception is only printed, and the model may
            // already be partly updated when that happens.
            override fun onLikeClick(imageViewLike: ImageView?, model: BIoModel?, position: Int) {
                if (model?.smsId == null) {
                    return
                }
                if (!ViewHelper.instance.isNetworkAvailable) {
                    Toast.makeText(this@BioTagSearch, "No Internet", Toast.LENGTH_SHORT).show()
                    return
                }
                try {
                    if (model.isFav) {
                        model.isFav = false
                        favoriteStore.deleteFavBio(model.smsId!!)
                        // The count is kept as a string. For example, "12" becomes 11, while an
                        // unparsable value counts as 0, drops to -1 and is clamped back to 0.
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
                        model.likes = "" + likes
                        Toast.makeText(this@BioTagSearch, "Removed from favorites", Toast.LENGTH_SHORT).show()
                    } else {
                        model.isFav = true
                        // The store check avoids adding a second record when the bio is already
                        // saved locally.
                        if (!favoriteStore.isFavBio(model.smsId!!)) {
                            favoriteStore.addFavBio(model)
                        }
                        // For example, "12" becomes "13" and an unparsable value becomes "1".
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
                        model.likes = "" + likes
                        Toast.makeText(this@BioTagSearch, "Added to favorites", Toast.LENGTH_SHORT).show()
                    }
                    // Removing before adding leaves at most one entry in Utility.bioModels equal
                    // to this model, placed at the end with its new state.
                    if (Utility.bioModels.contains(model)) {
                        Utility.bioModels.remove(model)
                    }
                    Utility.bioModels.add(model)
                    sendLike(model.smsId!!, model.isFav)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
        val fab = getFab()!!

        // The floating button scrolls back to the first row.
        fab.setOnClickListener(View.OnClickListener { recyclerView.smoothScrollToPosition(0) })

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on each scroll step. It first shows the floating button once the first visible
            // row is at index 14 or later and hides it above that; it leaves the button alone when
            // no position is known. It then checks whether the next page is due.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = layoutManager.getItemCount()
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val firstPosition: Int = layoutManager.findFirstVisibleItemPosition()
                if (firstPosition != RecyclerView.NO_POSITION && firstPosition >= 14) {
                    showFab()
                } else if (firstPosition != RecyclerView.NO_POSITION) {
                    hideFab()
                }
                if (!ViewHelper.instance.isNetworkAvailable) {
                    return
                }
                // For example, with 20 rows and the last visible index at 15, 20 <= 15 + 5 is
                // true, so the next page is requested once no load is pending.
                if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                    // End has been reached
                    if (bioList.size < totalCount) {
                        isLoading = true
                        bioList.add(loadingModel)
                        // The insert notification is posted rather than sent at once because the
                        // adapter is changed from inside a scroll callback.
                        recyclerView.post(object : Runnable {
                            override fun run() {
                                adapter.notifyItemInserted(bioList.size - 1)
                            }
                        })
                        currentPage++
                        fetchBioPage()
                    }else{
                        isLoading = false
                    }
                }

            }
        })
        // Loads the banner into the ad container; onDestroy releases it.
        MyApplication.getInstance()!!.admobUtils.loadBanner(findViewById(R.id.fbadtagsearch), "")
    }

    companion object {
        /**
         * Extra key under which callers must put the BioTags passed to this activity.
         */
        private const val modelKey = "BIoModel"
        fun getKey(): String {
            return modelKey
        }
    }

    /**
     * Releases the banner when the container view is present in the layout.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (findViewById<LinearLayout>(R.id.fbadtagsearch) != null) {
            MyApplication.getInstance()!!.admobUtils.destroyBanners(findViewById(R.id.fbadtagsearch))
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The toolbar's up button acts like back; the call still falls through to the superclass for
     * every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
