/*
 * Shows a paged, scrollable list of captions fetched from the content API, with pull-to-refresh,
 * loading more on scroll, a search box, and empty, error and offline panels. loadContent builds a
 * form body from the selected language ids and the paging state, then sends it through Retrofit.
 * On success it parses each JSON entry into a CaptionFilter, appends it to items and tells the
 * adapter which range is new. The loading flag, page and totalPages are shared between the load
 * callbacks and the scroll listener, which asks for the next page as the list nears its end.
 * onCreate must find the views and create the adapter before the first loadContent, because the
 * callbacks use both.
 */
package com.welritec.caption.Activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.welritec.R
import com.welritec.Activity.MainActivity
import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.caption.Utils.Utility
import com.bumptech.glide.Glide
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.github.ybq.android.spinkit.style.ChasingDots

import app.hashtag.adapter.CaptionListAdapter
import app.caption.model.CaptionFilter
import app.caption.model.CaptionTagSelection
import app.caption.model.TagItem
import app.util.FilterPrefs
import app.util.ViewHelper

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
 * Keeps the list state in fields shared by the listeners set up in onCreate and by the Retrofit
 * callbacks, which Retrofit on Android delivers on the main thread.
 */
class CaptionPopularAndLatestListActivity : AppCompatActivity() {
    /**
     * Set to true when loadContent starts and cleared when its callback finishes, so the scroll
     * listener does not start another page request while one is pending.
     */
    private  var loading: Boolean = false
    /**
     * Number of pages loaded so far. It goes up only after a page with data has been parsed, and
     * pull-to-refresh resets it to 0.
     */
    var page: Int = 0
    /**
     * Page count taken from the server's count field. It starts at 1 so the scroll check can pass
     * before any response has arrived.
     */
    private var totalPages: Int = 1
    /**
     * Sent as the request's limit and used as the divisor when totalPages is computed.
     */
    private val numberPerPage: Int = 20
    lateinit var scrollTopButton: ImageView
    lateinit var toolbar: Toolbar
    lateinit var headerImage: ImageView
    lateinit var titleText: TextView
    private lateinit var searchView: MaterialSearchView
    lateinit var offlineRetryButton: Button
    lateinit var errorRetryButton: Button
    lateinit var emptyRetryButton: Button
    lateinit var emptyLayout: LinearLayout
    lateinit var errorLayout: LinearLayout
    lateinit var offlineLayout: LinearLayout
    lateinit var primaryText: TextView
    lateinit var secondaryText: TextView
    /**
     * The list the adapter shows. loadContent appends to it and refresh clears it, and each change
     * is followed by a notify call on the adapter.
     */
    private var items: ArrayList<CaptionFilter> = ArrayList()

    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: CaptionListAdapter
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var progressBar: ProgressBar
    lateinit var layoutManager: LinearLayoutManager
    /**
     * A rating-type entry that removePendingItem takes out of items when the adapter's remove
     * delegate fires. It is removed only if the list contains it.
     */
    private var pendingItem: CaptionFilter = CaptionFilter(CaptionFilter.TYPE_RATING)
    private lateinit var searchOpenButton: View
    internal var view: View? = null
    /**
     * Built when the activity object is constructed, before onCreate, using the base URL that
     * Api.baseUrlHolder holds at that moment.
     */
    var retrofit: Retrofit = Retrofit.Builder().baseUrl(Api.baseUrlHolder.getBaseUrl()).addConverterFactory(GsonConverterFactory.create()).build()
    var api: Api = retrofit.create(Api::class.java)
    lateinit var noticeText: TextView
    /**
     * Rebuilt on every loadContent call, so it holds the form fields of the latest request.
     */
    lateinit var jsonBody: HashMap<String, String>

    /**
     * Back first closes an open search box and leaves the screen only when search is closed. It
     * reads searchView, which setupSearchView assigns.
     */
    override fun onBackPressed() {
        if ((this.searchView.isSearchOpen)) {
            searchView.closeSearch()
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Finds the views, builds the adapter and starts the first load. The adapter is created before
     * loadContent because the response callback calls it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hast_tag_latest_popular)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle("")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp)
        headerImage = findViewById(R.id.header_image)
        titleText = findViewById(R.id.title_text)
        progressBar = findViewById(R.id.progress_bar)
        // A chasing-dots drawable tinted with the accent color replaces the default indeterminate
        // progress animation.
        val progressDrawable = ChasingDots()
        progressDrawable.setColor(getResources().getColor(R.color.colorAccent))
        progressBar.setIndeterminateDrawable(progressDrawable)
        recyclerView = findViewById(R.id.recyclerView)

        swipeRefresh = findViewById(R.id.swipeRefresh)
        emptyLayout = findViewById(R.id.empty_layout)
        errorLayout = findViewById(R.id.error_layout)
        offlineLayout = findViewById(R.id.offline_layout)
        emptyRetryButton = findViewById(R.id.empty_retry_button)
        offlineRetryButton = findViewById(R.id.offline_retry_button)
        errorRetryButton = findViewById(R.id.error_retry_button)
        primaryText = findViewById(R.id.primary_text)
        secondaryText = findViewById(R.id.secondary_text)
        scrollTopButton = findViewById(R.id.scroll_top_btn)
        noticeText = findViewById(R.id.noticeText)
        // Glide loads the header background asynchronously into headerImage.
        Glide.with(applicationContext).load(R.drawable.tea_bg).into(headerImage)
        titleText.setText("All")
        titleText.setTypeface(MyApplication.getInstance()!!.getHeaderFace())
        // Replaced before the adapter is created below, so the activity and the adapter share this
        // one list instance.
        this.items = ArrayList()
        layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setItemAnimator(DefaultItemAnimator())
        // LinkMovementMethod makes links in the text clickable, and the highlight color tints a
        // link while it is pressed.
        primaryText.setMovementMethod(LinkMovementMethod.getInstance())
        primaryText.setHighlightColor(ResourcesCompat.getColor(resources, R.color.colorAccent, null))
        emptyRetryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each retry button hides its own layout and shows the progress bar before
                // reloading. The page counter is not reset, so loading continues with the first
                // page not yet loaded.
                this@CaptionPopularAndLatestListActivity.progressBar.setVisibility(View.VISIBLE)
                this@CaptionPopularAndLatestListActivity.emptyLayout.setVisibility(View.INVISIBLE)
                this@CaptionPopularAndLatestListActivity.loadContent()
            }
        })
        secondaryText.setMovementMethod(LinkMovementMethod.getInstance())
        secondaryText.setHighlightColor(ResourcesCompat.getColor(this.getResources(), R.color.colorAccent, null))
        offlineRetryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@CaptionPopularAndLatestListActivity.progressBar.setVisibility(View.VISIBLE)
                this@CaptionPopularAndLatestListActivity.offlineLayout.setVisibility(View.INVISIBLE)
                this@CaptionPopularAndLatestListActivity.loadContent()
            }
        })
        errorRetryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@CaptionPopularAndLatestListActivity.progressBar.setVisibility(View.VISIBLE)
                this@CaptionPopularAndLatestListActivity.errorLayout.setVisibility(View.INVISIBLE)
                this@CaptionPopularAndLatestListActivity.loadContent()
            }
        })
        // The adapter receives the same items list, so changes made here appear after the matching
        // notify call.
        this.adapter = CaptionListAdapter(this, this.items, null, true)
        // When the adapter reports a removal, the delegate removes pendingItem from the list.
        this.adapter.removeRateDelegate = object : CaptionListAdapter.RemoveRateDelegate {
            override fun onRemove() {
                this@CaptionPopularAndLatestListActivity.removePendingItem()
            }
        }
        recyclerView.setAdapter(this.adapter)
        loadContent()
        // Assigns searchView, which onBackPressed and onCreateOptionsMenu both read.
        setupSearchView()
        // Refresh empties the list, hides the offline and empty panels, sets page to 0 and reloads
        // from page 1. The swipe spinner is stopped at once, and the progress bar shows the load
        // instead.
        swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                this@CaptionPopularAndLatestListActivity.items.clear()
                this@CaptionPopularAndLatestListActivity.adapter.notifyDataSetChanged()
                this@CaptionPopularAndLatestListActivity.progressBar.setVisibility(View.VISIBLE)
                this@CaptionPopularAndLatestListActivity.offlineLayout.setVisibility(View.GONE)
                this@CaptionPopularAndLatestListActivity.emptyLayout.setVisibility(View.GONE)
                this@CaptionPopularAndLatestListActivity.page = 0
                this@CaptionPopularAndLatestListActivity.loadContent()
                this@CaptionPopularAndLatestListActivity.swipeRefresh.setRefreshing(false)
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Loads the next page when the last visible position is within ten of the item
                // count, no load is running and pages remain. For example, with 20 items the check
                // passes once position 10 is visible; with page 1 and totalPages 3 it loads page
                // 2, and once page reaches totalPages no more loads start.
                if (this@CaptionPopularAndLatestListActivity.lastVisibleItem >= this@CaptionPopularAndLatestListActivity.adapter.getItemCount() - 10 && !this@CaptionPopularAndLatestListActivity.loading && this@CaptionPopularAndLatestListActivity.totalPages > this@CaptionPopularAndLatestListActivity.page) {
                    this@CaptionPopularAndLatestListActivity.adapter.addLoadingItem()
                    this@CaptionPopularAndLatestListActivity.loadContent()
                }
                // The first visible position decides whether the scroll-to-top button shows, and
                // it is updated after every scroll.
                this@CaptionPopularAndLatestListActivity.firstVisibleItem = this@CaptionPopularAndLatestListActivity.layoutManager.findFirstVisibleItemPosition()
                this@CaptionPopularAndLatestListActivity.updateScrollTopButton()
            }
        })
        // Listens on the action name returned by Utility.copiedText; the receiver itself does
        // nothing with the broadcast.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(receiver, IntentFilter(Utility.copiedText))
    }

    /**
     * Binds the search menu item to searchView and hides the home and clear-cache items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val item = menu.findItem(R.id.action_search)
        searchView.setMenuItem(item)
        menu.findItem(R.id.action_home).isVisible = false
        menu.findItem(R.id.action_clear_cache).isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The toolbar's up arrow finishes the screen. action_home starts MainActivity in a new task
     * with the old task cleared, then finishes this screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        } else if (item.itemId == R.id.action_home) {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Redraws the list each time the screen comes back to the front. The isInitialized check
     * protects the lateinit adapter.
     */
    override fun onResume() {
        super.onResume()
        if (this::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Sends one page request. The body carries a where filter serialized as a JSON string, plus
     * the token, ordering, limit, page and the related data to include. For example, with selected
     * ids 3 and 5 the where value is
     * [{"key":"language_id","condition":"=","value":[3,5]},{"key":"status","condition":"=","value":1}].
     * With no selection, only the status clause is sent.
     */
    private fun loadContent() {
        this.loading = true
        this.jsonBody = HashMap()
        try {
            var whereArray = JSONArray()
            var j = 0
            // The language clause is added only when at least one id is selected; its value is an
            // array holding every selected id in order.
            if (CaptionTagSelection.INSTANCE.selectedIds.size > 0) {
                val jlanguages = JSONObject()
                jlanguages.put("key", "language_id")
                jlanguages.put("condition", "=")
                val languageIds = JSONArray()
                var size: Int = CaptionTagSelection.INSTANCE.selectedIds.size
                while (j < size) {
                    languageIds.put(CaptionTagSelection.INSTANCE.selectedIds.get(j))
                    j += 1
                }
                jlanguages.put("value", languageIds)
                whereArray.put(jlanguages)
            }
            var jstatus = JSONObject()
            jstatus.put("key", "status")
            jstatus.put("condition", "=")
            jstatus.put("value", 1)
            whereArray.put(jstatus)
            this.jsonBody.put("where", whereArray.toString())
            this.jsonBody.put("token", MyApplication.getInstance()!!.caption())
            Log.e("call", "noraml api")
            this.jsonBody.put("order_by", "created_at")
            this.jsonBody.put("limit", numberPerPage.toString())
            // page counts the pages loaded, so the request asks for the one after them: page 1
            // first, and the same page again after a failure. A refresh resets it to 0 so the next
            // call starts over at page 1.
            this.jsonBody.put("page", (page + 1).toString())
            this.jsonBody.put("with", "newcategories-tags-newsubcategories")
        } catch (e: JSONException ) {
            e.printStackTrace()
        }
        // Without a network the request is skipped, and the empty layout is shown rather than the
        // offline layout.
        if (ViewHelper.instance.isNetworkAvailable) {
         // enqueue runs the request asynchronously, so loadContent returns at once and the
         // callback updates the screen later.
         var call = api.getContent(this.jsonBody)
            call.enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    // Every response arrives here, including HTTP error statuses. A missing body
                    // then fails at the non-null assertion below and ends in the error layout.
                    this@CaptionPopularAndLatestListActivity.loading = false
                    this@CaptionPopularAndLatestListActivity.adapter.removeLoadingItem()
                    var old_size: Int = this@CaptionPopularAndLatestListActivity.items.size
                    this@CaptionPopularAndLatestListActivity.progressBar.setVisibility(View.GONE)
                    // The notice banner is refreshed on every response.
                    this@CaptionPopularAndLatestListActivity.updateNotice()
                    var responseBody = response.body()
                    try {
                        var responseString = responseBody!!.string()
                        var json= JSONObject(responseString);
                        // totalPages is the count divided by the page size, rounded up; the float
                        // division keeps the fraction. A count of 45 gives 45 / 20 = 2.25, so 3
                        // pages, and a count of 0 gives 0.
                        this@CaptionPopularAndLatestListActivity.totalPages = Math.ceil((json.getInt("count") / this@CaptionPopularAndLatestListActivity.numberPerPage.toFloat()).toDouble()).toInt()
                        var jdata = json.getJSONArray("data")
                        // An empty data array shows the error layout and leaves page unchanged.
                        if (jdata.length() <= 0) {
                            progressBar.setVisibility(View.GONE)
                            showErrorLayout()
                        } else {
                            for (i:Int in 0 until jdata.length()) {
                                var jobject:JSONObject = jdata.getJSONObject(i)
                                var id:String = jobject.getString("id")
                                var caption:String = jobject.getString("caption_text")
                                var likes:String = jobject.getString("likes")
                                var quotesImgName:String = ""
                                var quotesImgPath:String = ""
                                // The image fields are read only when caption_image is present and
                                // not JSON null.
                                if (jobject.has("caption_image") && !jobject.isNull("caption_image")) {
                                    var j_image_object:JSONObject =jobject.getJSONObject("caption_image")
                                    if (j_image_object.has("name")) {
                                        quotesImgName = j_image_object.getString("name")
                                        // quotesImgPath is the image folder path plus the "40pc/"
                                        // subfolder; for example, "captions/" becomes
                                        // "captions/40pc/". Both quotesImgPath and quotesImgName
                                        // stay empty when the caption has no image or the image
                                        // has no name.
                                        quotesImgPath = j_image_object.getString("folder_path") + "40pc/"
                                    }
                                }
                                // Each subcategory overwrites these values. The item keeps the id
                                // and name of the last subcategory, and the image of the last
                                // subcategory whose image has a name. With no subcategories all
                                // four stay empty. The path comes from the subcategory's
                                // folder_path, not from the image object.
                                var subCategoryArray:JSONArray = jobject.getJSONArray("newsubcategories")
                                var cat_id:String = ""
                                var cat_name:String = ""
                                var cat_image:String = ""
                                var cat_path:String = ""
                                for (i in 0 until subCategoryArray.length()) {
                                    var jcat_object:JSONObject = subCategoryArray.getJSONObject(i)
                                    cat_id = jcat_object.getString("id")
                                    cat_name = jcat_object.getString("name")
                                    if (jcat_object.has("image") && !jcat_object.isNull("image")) {
                                        var image:JSONObject = jcat_object.getJSONObject("image")
                                        if (image.has("name")) {
                                            cat_image = image.getString("name")
                                            cat_path = jcat_object.getString("folder_path")
                                        }
                                    }
                                }
                                // Each tag becomes a TagItem with its id and name, kept in
                                // response order.
                                var tags:JSONArray = jobject.getJSONArray("tags")
                                var tagItems:ArrayList<TagItem> = ArrayList<TagItem>()
                                for (i in 0 until tags.length()) {
                                    var tagObject:JSONObject = tags.getJSONObject(i)
                                    var tagId = tagObject.getString("id")
                                    var tagName = tagObject.getString("name")
                                    var tagItem =TagItem()
                                    tagItem.tagId = tagId
                                    tagItem.tagName = tagName
                                    tagItems.add(tagItem)
                                }
                                // The item is built once, after the tags, so a caption without
                                // tags is still listed, with an empty tag list.
                                val captionItem = CaptionFilter(CaptionFilter.TYPE_CAPTION)
                                captionItem.captionText = caption
                                captionItem.clearText( likes)
                                captionItem.tags = tagItems
                                captionItem.quotesImgName = quotesImgName
                                captionItem.quotesImgPath = quotesImgPath
                                captionItem.captionId = id
                                captionItem.categoryId = cat_id
                                captionItem.categoryName = cat_name
                                captionItem.categoryImgName = cat_image
                                captionItem.categoryImgPath = cat_path
                                this@CaptionPopularAndLatestListActivity.items.add(captionItem)

                            }
                            // page goes up only after the whole array has been parsed, and only
                            // the new range is reported to the adapter. With 20 items before and
                            // 20 parsed, positions 20 to 39 are inserted.
                            this@CaptionPopularAndLatestListActivity.page++
                            this@CaptionPopularAndLatestListActivity.adapter.notifyItemRangeInserted(old_size, this@CaptionPopularAndLatestListActivity.items.size - old_size)

                        }

                    } catch (e: Exception) {
                        // Any exception while reading or parsing, such as a missing key or a null
                        // body, hides the progress bar and shows the error layout, and page is not
                        // advanced.
                        this@CaptionPopularAndLatestListActivity.progressBar.setVisibility(View.GONE)
                        this@CaptionPopularAndLatestListActivity.showErrorLayout()
                    } finally {
                        // loading is cleared whether parsing succeeded or failed.
                        this@CaptionPopularAndLatestListActivity.loading = false
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    // The offline layout is chosen only when the failure message contains the text
                    // NoConnectionError. Every other failure refreshes the notice and shows the
                    // error layout.
                    if (t.message.toString().contains("NoConnectionError")) {
                        this@CaptionPopularAndLatestListActivity.progressBar.setVisibility(View.GONE)
                        this@CaptionPopularAndLatestListActivity.showOfflineLayout()
                    } else {
                        this@CaptionPopularAndLatestListActivity.updateNotice()
                        this@CaptionPopularAndLatestListActivity.progressBar.setVisibility(View.GONE)
                        this@CaptionPopularAndLatestListActivity.showErrorLayout()
                    }
                    this@CaptionPopularAndLatestListActivity.loading = false
                }
            })

            return
        }
        this@CaptionPopularAndLatestListActivity.progressBar.setVisibility(View.GONE)
        this@CaptionPopularAndLatestListActivity.showEmptyLayout()
    }

    /**
     * Shows the notice text stored under NoticeUpdate in FilterPrefs, or hides the banner when
     * that value is empty or absent, since absent reads as the empty default.
     */
    private fun updateNotice() {
        val n_text = FilterPrefs.getString("NoticeUpdate", "");
        if (!TextUtils.isEmpty(n_text)) {
            this.noticeText.setVisibility(View.VISIBLE);
            this.noticeText.setText(n_text);
        } else {
            this.noticeText.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the search box. The search button is visible only while the box is shown and closes
     * it when clicked, and a submitted query opens CaptionSearchItemActivity.
     */
    fun setupSearchView() {
        searchView = findViewById(R.id.search_view)
        searchOpenButton = findViewById(R.id.imagebtn_search)
        searchView.setHintTextColor(Color.LTGRAY)
        searchView.dismissSuggestions()
        searchView.setBackgroundColor(ContextCompat.getColor(applicationContext, android.R.color.white))
        searchView.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {
            override fun onSearchViewShown() {
                this@CaptionPopularAndLatestListActivity.searchOpenButton.visibility = View.VISIBLE
            }

            override fun onSearchViewClosed() {
                this@CaptionPopularAndLatestListActivity.searchOpenButton.visibility = View.GONE
            }

        })
        searchOpenButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (searchView.isSearchOpen) {
                    searchView.closeSearch()
                }
            }
        })
        searchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // The query is passed under the key that CaptionSearchItemActivity provides. The
                // box is then closed and cleared, so it is empty when the user comes back.
                val intent = Intent(this@CaptionPopularAndLatestListActivity, CaptionSearchItemActivity::class.java)
                intent.putExtra(CaptionSearchItemActivity.getSearchExtraKey(), query)
                startActivity(intent)
                searchView.closeSearch()
                searchView.setQuery("", false)
                return false
            }

            // Typing alone does nothing; only a submitted query leads to results.
            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }

        })
    }

    /**
     * Both positions are refreshed from the layout manager by the scroll listener.
     */
    private var lastVisibleItem: Int = 0
    private var firstVisibleItem = 0

    /**
     * Hides the scroll-to-top button while the first visible position is 10 or less and shows it
     * beyond that, so position 11 shows it. The click listener is set again on every call and
     * scrolls the list back to position 0.
     */
    fun updateScrollTopButton() {
        if (firstVisibleItem <= 10) {
            Fader.fadeOut(scrollTopButton, 200L)
            scrollTopButton.visibility = View.GONE
        } else {
            Fader.fadeIn(scrollTopButton, 200L)
            scrollTopButton.visibility  = View.VISIBLE
        }
        scrollTopButton.setOnClickListener {
            recyclerView.scrollToPosition(0)
        }
    }


    fun showEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE)
    }

    private fun showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE)
    }

    private fun showOfflineLayout() {
        offlineLayout.setVisibility(View.VISIBLE)
    }

    /**
     * Removes pendingItem when present. The adapter is told about the removal at its old position
     * and about the change of the entries from that position on.
     */
    private fun removePendingItem() {
        if (this.items.contains(pendingItem)) {
            val pos = items.indexOf(pendingItem)
            this.items.remove(pendingItem)
            adapter.notifyItemRemoved(pos)
            adapter.notifyItemRangeChanged(pos, this.items.size)
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // No action on this broadcast
        }
    }

    /**
     * Fade helpers used by updateScrollTopButton. Each acts only when the view's visibility is in
     * the starting state, and the caller sets the final visibility right away, so repeated calls
     * while scrolling do not restart the animation.
     */
    companion object Fader {
        fun fadeOut(view: View, duration: Long) {
            //1F is opaque and 0f is invisable
            if (view.visibility == View.VISIBLE) {
                // Alpha runs from 1 to 0 over the given duration, speeding up as it goes, and the
                // view is set to GONE when the animation ends.
                val fade = AlphaAnimation(1f, 0f)
                //speed of fade
                fade.interpolator = AccelerateInterpolator()
                fade.duration = duration //How long animation takes
                fade.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        view.setVisibility(View.GONE)
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }

                })
                view.startAnimation(fade)
            }
        }

        fun fadeIn(view: View, duration: Long) {
            //1F is opaque and 0f is invisable
            if (view.visibility == View.GONE || view.visibility == View.INVISIBLE) {
                // Alpha runs from 0 to 1, speeding up as it goes, and the view is set to VISIBLE
                // when the animation ends.
                val fade = AlphaAnimation(0f, 1f)
                //speed of fade
                fade.interpolator = AccelerateInterpolator()
                fade.duration = duration //How long animation takes
                fade.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        view.visibility = View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }

                })
                view.startAnimation(fade)
            }
        }
    }
}
