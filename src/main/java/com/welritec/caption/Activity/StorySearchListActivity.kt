/*
 * Shows a paged list of caption search results for a query taken from the launching intent,
 * fetched through a Retrofit Api call and bound to a CaptionAdapter. loadPage builds the request
 * for currentPage, sends it and appends the parsed rows to the items list that the adapter shares.
 * Swipe-to-refresh, a new search submit and Retry all go back through loadPage, while the scroll
 * listener requests the next page at the bottom of the list. The shared state is currentPage,
 * maxPage, loading and loadCount, which decide whether another page is asked for and whether an
 * answer still applies.
 */
package com.welritec.caption.Activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.caption.Utils.Utility
import com.miguelcatalan.materialsearchview.MaterialSearchView

import app.main.R
import app.hashtag.adapter.CaptionAdapter
import app.caption.model.CaptionItem
import app.util.ViewHelper

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import kotlin.math.ceil

class StorySearchListActivity : AppCompatActivity() {
    lateinit var jsonBody: HashMap<String, String>
    /**
     * Search text sent with each request, first read from the intent extra and then replaced on
     * every submit; loadPage reads it with !!, so it must be set before the first load.
     */
    var query: String? = null
    /**
     * The adapter gets this same list, so rows are added or cleared here and then shown with
     * notifyDataSetChanged.
     */
    private var items =
        ArrayList<CaptionItem>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CaptionAdapter
    private var toast: Toast? = null
    lateinit var searchView: MaterialSearchView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var errorLayout: LinearLayout
    lateinit var retryButton: Button
    private lateinit var noDataText: TextView
    lateinit var subtitleText: TextView
    lateinit var progressBar: ProgressBar
    lateinit var contentLayout: ConstraintLayout
    private lateinit var scrollToTopButton: ImageView
    /**
     * Recomputed from the server's total count on each answer; the bottom-of-list check compares
     * currentPage against it.
     */
    private var maxPage = 1
    /**
     * Next page number to request; it advances only after a page comes back with at least one row.
     */
    var currentPage = 1
    var bannerAdId = Utility.adIdThird
    /**
     * Set when a request starts and cleared when the current request ends, so reaching the bottom
     * repeatedly does not start overlapping page loads.
     */
    private var loading = false
    /**
     * Counts loadPage calls. An answer to an older call (the list was refreshed or searched anew
     * meanwhile) is dropped, so it neither adds its rows to the new list nor moves currentPage.
     */
    private var loadCount = 0
    private var layoutManager: LinearLayoutManager? = null
    private var firstVisiblePosition = 0

    companion object {
        private const val EXTRA_SEARCH_STRING = "extra_search_string"

        /**
         * Intent extra key under which callers pass the search text that onCreate reads.
         */
        fun getSearchKey(): String {
            return EXTRA_SEARCH_STRING
        }


        /**
         * Runs a 1-to-0 alpha animation only on a view that is visible, and a listener sets it to
         * GONE when the animation ends.
         */
        fun fadeOut(view: View, duration: Long) {
            if (view.visibility == View.VISIBLE) {
                val fadeOut = AlphaAnimation(1.0f, 0.0f).apply {
                    interpolator = AccelerateInterpolator()
                    this.duration = duration
                    setAnimationListener(HideOnEndListener(view))
                }
                view.startAnimation(fadeOut)
            }
        }

        /**
         * Mirror of fadeOut: animates alpha from 0 to 1 only for a GONE or INVISIBLE view, and
         * sets it VISIBLE at the end.
         */
        fun fadeIn(view: View, duration: Long) {
            if (view.visibility == View.GONE || view.visibility == View.INVISIBLE) {
                val fadeIn = AlphaAnimation(0.0f, 1.0f).apply {
                    interpolator = AccelerateInterpolator()
                    this.duration = duration
                    setAnimationListener(ShowOnEndListener(view))
                }
                view.startAnimation(fadeIn)
            }
        }

        /**
         * Used only by fadeOut to set GONE once the animation ends; the start and repeat callbacks
         * do nothing.
         */
        private class HideOnEndListener(private val view: View) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }

        private class ShowOnEndListener(private val view: View) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }


    }

    /**
     * Built when the activity object is created, so the base URL is read once per instance from
     * Api.baseUrlHolder.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(Api.baseUrlHolder.getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private val api = retrofit.create(Api::class.java)

    /**
     * initViews must run before the adapter, listeners and loadPage touch recyclerView,
     * swipeRefresh, noDataText and scrollToTopButton, and the first page is requested as soon as
     * the list is wired up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_list)
        errorLayout = findViewById(R.id.lloutServerError)
        retryButton = findViewById(R.id.btRetry)
        // If the extra is missing, query stays null.
        if (intent.extras != null) {
            if (intent.extras!!.containsKey(EXTRA_SEARCH_STRING)) {
                query = intent.extras!!.getString(EXTRA_SEARCH_STRING)

            }
        }
        initViews()
        findViewById<TextView>(R.id.tvtitle).text = query
        layoutManager = LinearLayoutManager(this@StorySearchListActivity, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        adapter =
            CaptionAdapter(
                this@StorySearchListActivity,
                null,
                items,
                bannerAdId
            )
        recyclerView.adapter = adapter
        loadPage(false)

        setupSearchView()

        swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull to refresh throws away every loaded row and starts again from page 1 with
                // the same query.
                items.clear()
                adapter.notifyDataSetChanged()
                errorLayout.visibility = View.GONE
                currentPage = 1
                loadPage(false)

            }
        })
        retryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Retry does not reset currentPage, so it asks again for the page that failed.
                errorLayout.visibility = View.GONE
                loadPage(false)
            }
        })
        scrollToTopButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                recyclerView.smoothScrollToPosition(0)

            }
        })

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,

                newState: Int,
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Load the next page once the list can no longer scroll down
                if (!recyclerView.canScrollVertically(1) && !loading) {
                    // Example: a count of 45 gives maxPage 3; after pages 1 to 3 arrive
                    // currentPage is 4, so further bottom reaches send nothing.
                    if (maxPage >= currentPage) {
                        loadPage(true)
                        // The loading row is added after the request is sent, and loadPage's
                        // answer handlers take it away again.
                        adapter.addLoadingItem()
                        recyclerView.scrollToPosition(adapter.itemCount - 1)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (layoutManager != null) {
                    firstVisiblePosition = layoutManager!!.findFirstVisibleItemPosition()
                    // Positions 0 through 10 hide the scroll-to-top button; once the first visible
                    // row is 11 or later it is shown.
                    if (firstVisiblePosition <= 10) {
                        fadeOut(scrollToTopButton, 100 * 2L)
                        scrollToTopButton.visibility = View.GONE

                    } else {
                        fadeIn(scrollToTopButton, 100 * 2L)
                        scrollToTopButton.visibility = View.VISIBLE

                    }
                }
            }
        })
    }

    private fun setupSearchView() {

        searchView = findViewById(R.id.searchView)
        searchBackground = findViewById(R.id.vSearchBackground)
        searchView.setHintTextColor(Color.LTGRAY)

        searchView.dismissSuggestions()
        // Opening the search box and filling in the query are posted to the view's message queue,
        // so they run after onCreate has finished instead of during layout setup.
        searchView.post(object : Runnable {
            override fun run() {
                searchView.showSearch(false)
                searchView.setQuery(query, false)
            }
        })

        // The overlay behind the search box is shown while the box has focus and hidden when it
        // loses focus.
        searchView.setOnFocusChangeListenerCustom(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                if (hasFocus) {
                    searchBackground.visibility = View.VISIBLE
                } else {
                    searchBackground.visibility = View.GONE
                }
            }
        })



        // A tap on the overlay clears focus, and the focus listener above then hides the overlay.
        searchBackground.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                searchView.clearFocus()

            }
        })

        searchView.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {
            // Closing the search box closes the whole screen.
            override fun onSearchViewClosed() {
                searchView.clearFocus()
                finish()
            }

            override fun onSearchViewShown() {

            }
        })

        searchView.setBackgroundColor(ContextCompat.getColor(applicationContext, android.R.color.white))
        searchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            // Returning false leaves typing to the search view's default handling; results change
            // only on submit.
            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }

            // Submitting a new query replaces the old results and restarts paging from page 1 with
            // the new text. Returning true marks the submit handled, so the search view does not
            // close itself (which would close this screen).
            override fun onQueryTextSubmit(query: String?): Boolean {
                this@StorySearchListActivity.query = query
                items.clear()
                adapter.notifyDataSetChanged()
                currentPage = 1
                loadPage(false)
                searchView.clearFocus()
                findViewById<LinearLayout>(R.id.lloutServerError).visibility = View.GONE
                return true
            }

        })

    }

    private fun showErrorLayout() {
        errorLayout.visibility = View.VISIBLE

    }


    fun initViews() {
        setSupportActionBar(findViewById<Toolbar>(R.id.tooooolbar))
        supportActionBar!!.setTitle("")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.baasline_arow_back_white_24dp)

        recyclerView = findViewById(R.id.rvProductList)
        noDataText = findViewById(R.id.tvNoDataText)
        swipeRefresh = findViewById(R.id.srlProducts)

        subtitleText = findViewById(R.id.tv_subtitle)


        progressBar = findViewById(R.id.pbar)
        contentLayout = findViewById(R.id.clSellerMain)
        scrollToTopButton = findViewById(R.id.ivScrollToStart)
    }

    private lateinit var searchBackground: View
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Binds the search view to the menu's search item; searchView is already assigned because
     * setupSearchView runs in onCreate, before the menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.search)
        searchView.setMenuItem(item)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * This rebuilds the request for currentPage. When isScroll is false, the swipe spinner stands
     * in for the loading row.
     */
    private fun loadPage(isScroll: Boolean) {
        noDataText.visibility = View.GONE
        loading = true
        // Each call takes a new number; the callbacks compare it with loadCount to tell whether a
        // newer load has started since.
        val requestNo = ++loadCount
        if (!isScroll) {
            swipeRefresh.isRefreshing = true

        }

        // A fresh map is built each call, so the page number always matches currentPage at the
        // moment of sending.
        jsonBody = HashMap()

        try {

            jsonBody["with_content"] = "yes"
            jsonBody["order_by"] = "random"
            jsonBody["token"] =
                MyApplication.getInstance()!!.storycaption()
            // The page size of 20 is also the divisor used to derive maxPage from the count below.
            jsonBody["limit"] = "20"
            jsonBody["page"] = currentPage.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        if (ViewHelper.instance.isNetworkAvailable) {
            api
                .callLike("search/tags/name", query!!, jsonBody)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        // A stale answer returns before touching loading or the spinner; the newer
                        // call still in flight owns that state.
                        if (requestNo != loadCount) return
                        loading = false
                        if (!isScroll) {
                            swipeRefresh.isRefreshing = false
                        }
                        try {
                            // A missing body, invalid JSON or a row lacking id, caption_text or
                            // image all throw here and end in the catch, which shows the error
                            // layout.
                            val result = response.body()!!
                                .string()
                            val json = JSONObject(result)


                            val count = json.optInt("count").toFloat()
                            // Example: count 41 gives 41 / 20 = 2.05, rounded up to maxPage 3; a
                            // missing count reads as 0 and gives maxPage 0.
                            maxPage = ceil(count / 20).toInt()

                            val array =
                                json.optJSONArray("data")
                            if (array != null && array.length() > 0) {
                                for (i in 0 until array.length()) {
                                    val objectJSON = array.getJSONObject(i)
                                    val id = objectJSON.getString("id")

                                    val captionText = objectJSON.getString("caption_text")

                                    val item = CaptionItem()
                                    item.captionId = id
                                    item.storyCaption = captionText
                                    val imageJSON = objectJSON.getJSONObject("image")
                                    // A row whose image object has a name is shown as an image
                                    // item with its name and folder path; otherwise it is shown as
                                    // a caption-only item.
                                    if (imageJSON.has("name")) {

                                        val name = imageJSON.getString("name")
                                        // The folder path gets the fixed 30pc/ subfolder appended
                                        // before it is stored on the item.
                                        val folderPath = imageJSON.getString("folder_path") + "30pc/"

                                        item.quotesImgName = name
                                        item.quotesImgPath = folderPath
                                        item.type = CaptionAdapter.TYPE_IMAGE
                                    } else {
                                        item.type = CaptionAdapter.TYPE_CAPTION
                                    }
                                    items.add(item)
                                }
                                adapter.removeLoadingItem()
                                adapter.notifyDataSetChanged()
                                // Only a page with rows moves paging forward, so an empty page
                                // leaves currentPage where it was.
                                currentPage++
                            } else if (items.isEmpty()) {
                                // Nothing matches the query: the no-data text stands in for the list.
                                noDataText.visibility = View.VISIBLE
                            }


                        } catch (e: Exception) {
                            showErrorLayout()

                        }


                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        if (requestNo != loadCount) return
                        loading = false
                        // The spinner is stopped whether this was a scroll load or a refresh, and
                        // the loading row is removed in both cases.
                        swipeRefresh.isRefreshing = false
                        adapter.removeLoadingItem()
                        // A failure whose message contains Utility.noCaptionMessage is treated as
                        // an empty result and shows the no-data text instead of a toast.
                        if (!TextUtils.isEmpty(t.message.toString()) && t.message.toString()
                                .contains(Utility.noCaptionMessage)
                        ) {
                            noDataText.visibility = View.VISIBLE
                        } else {
                            // Any earlier toast is cancelled first, so repeated failures do not
                            // queue up one toast after another.
                            if (toast != null) {
                                toast!!.cancel()
                            }
                            toast = Toast.makeText(
                                this@StorySearchListActivity,
                                t.message.toString(),
                                Toast.LENGTH_SHORT
                            )
                            toast!!.show()
                        }
                    }
                })

        } else {
            // Offline: no request is sent; the error layout offers Retry.
            loading = false
            swipeRefresh.isRefreshing = false
            adapter.removeLoadingItem()
            showErrorLayout()
        }

    }
}
