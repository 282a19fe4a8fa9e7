/*
 * Shows a paged, searchable list of captions fetched from a remote API, and on first launch may
 * show a promo dialog. onCreate binds the views, builds the RecyclerView adapter over the shared
 * listItems list, calls loadPromo when the preference flag allows it, then calls loadCaptions and
 * setupSearchView. The scroll listener, swipe refresh, the three retry buttons and a search submit
 * all call loadCaptions again, either to append the next page or to clear and restart at page 1.
 * loadCaptions builds a query map from the tag selection and currentPage, and its callback parses
 * the JSON into CaptionFilter rows, appends them to listItems and advances currentPage. The
 * loading flag and loadCount together stop scroll-driven requests from overlapping and make the
 * code drop answers to superseded requests.
 */
package com.welritec.caption.Activity

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.caption.model.CaptionFilter
import app.caption.model.CaptionTagSelection
import app.caption.model.TagItem
import app.hashtag.adapter.CaptionListAdapter
import app.util.FilterPrefs
import app.util.ViewHelper

import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.R
import com.bumptech.glide.Glide
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.github.ybq.android.spinkit.style.ChasingDots

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap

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
 * Expects the search text in the intent extra whose key getSearchExtraKey returns. Closing the
 * search view finishes this activity.
 */
class CaptionSearchItemActivity : AppCompatActivity() {

    private lateinit var allLayout: LinearLayout
    private lateinit var trendingLayout: LinearLayout
    private lateinit var latestLayout: LinearLayout
    private lateinit var allButton: Button
    private lateinit var latestButton: Button
    private lateinit var trendingButton: Button
    private lateinit var errorText: TextView
    private lateinit var progressBar: ProgressBar
    private var searchQuery: String? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CaptionListAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Scratch value for the scroll listener, which reuses it first for the last visible row and
     * then for the first visible row.
     */
    private var visiblePosition: Int = 0
    lateinit var scrollTopButton: ImageView
    private lateinit var toolbar: Toolbar
    private var retrofit: Retrofit? = null
    private lateinit var api: Api
    private lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * Number of pages the server reports, computed in onResponse as count divided by the page size
     * of 20 and rounded up. It starts at 1 so the scroll check lets page 1 load before any count
     * arrives.
     */
    private var totalPages: Int = 1
    /**
     * One-based page number sent as the "page" parameter. It rises only after a non-empty page has
     * been appended, and every fresh load resets it to 1.
     */
    private var currentPage: Int = 1
    /**
     * True while a captions request is pending. The scroll listener checks it, so scrolling starts
     * only one page request at a time.
     */
    private var loading: Boolean = false
    /**
     * Counts loadCaptions calls. An answer to an older call (a new query or refresh came
     * meanwhile) is dropped, so it neither adds its rows to the new list nor moves currentPage.
     */
    private var loadCount: Int = 0
    /**
     * Rebuilt as a new map by every loadCaptions and loadPromo call, each of which passes the
     * current map to its request.
     */
    private var requestParams: HashMap<String, String>? = null
    /**
     * The adapter is built over this same list instance, so every change here must be followed by
     * a notify call on the adapter.
     */
    private lateinit var listItems: ArrayList<CaptionFilter>
    private lateinit var searchView: MaterialSearchView
    private lateinit var promoLayout: RelativeLayout
    private lateinit var firstTabText: TextView
    private lateinit var secondTabText: TextView
    private lateinit var searchBackdrop: View
    /**
     * Position in the server's promo array. It is read from the "dialogCount" preference, with the
     * current value as the default, so the next dialog shown is the next entry.
     */
    private var promoIndex: Int = 0
    private lateinit var closeButton: ImageView
    private lateinit var featureImage: ImageView
    private lateinit var iconImage: ImageView
    private lateinit var promoTitle: TextView
    private lateinit var promoDescription: TextView

    companion object {
        /**
         * Callers read this key through getSearchExtraKey. onCreate reads the search text from the
         * intent under this key.
         */
        private val SEARCH_STRING_EXTRA = "extra_search_string"
        fun getSearchExtraKey(): String {
            return SEARCH_STRING_EXTRA
        }

        /**
         * Does nothing when the view is already VISIBLE. Otherwise it runs a 0 to 1 alpha
         * animation and sets VISIBLE only when the animation ends.
         */
        fun fadeIn(view: View, duration: Long) {
            if (view.visibility == View.GONE || view.visibility == View.INVISIBLE) {
                val fade = AlphaAnimation(0.0f, 1.0f)
                fade.interpolator = AccelerateInterpolator()
                fade.duration = duration
                fade.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}

                    override fun onAnimationEnd(animation: Animation) {
                        view.visibility = View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })

                view.startAnimation(fade)
            }
        }

        /**
         * Runs only when the view is VISIBLE: a 1 to 0 alpha animation, after which the view
         * becomes GONE.
         */
        fun fadeOut(view: View, duration: Long) {
            if (view.visibility == View.VISIBLE) {
                val fade = AlphaAnimation(1.0f, 0.0f)
                fade.interpolator = AccelerateInterpolator()
                fade.duration = duration
                fade.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}

                    override fun onAnimationEnd(animation: Animation) {
                        view.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })

                view.startAnimation(fade)
            }
        }

    }

    /**
     * All listeners are set before any of them can fire, so the lambdas may use adapter even
     * though it is assigned further down. The adapter must exist before loadCaptions, because its
     * callback updates the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_caption_search_quote)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = ""

        progressBar = findViewById(R.id.progress_bar)
        // A ChasingDots spinner tinted with colorDefault replaces the progress bar's indeterminate
        // drawable.
        val progressDrawable = ChasingDots()
        progressDrawable.setColor(resources.getColor(R.color.colorDefault))
        progressBar!!.indeterminateDrawable = progressDrawable

        allLayout = findViewById(R.id.all_layout)
        trendingLayout = findViewById(R.id.trending_layout)
        latestLayout = findViewById(R.id.no_tagsrecommended_layout)

        allButton = findViewById(R.id.all_button)
        latestButton = findViewById(R.id.latest_button)
        trendingButton = findViewById(R.id.trending_button)

        firstTabText = findViewById(R.id.bottom_sheet_title_first)
        secondTabText = findViewById(R.id.bottom_sheet_title_second)

        errorText = findViewById(R.id.error_text)

        recyclerView = findViewById(R.id.list)
        swipeRefresh = findViewById(R.id.swipe_refresh)
        scrollTopButton = findViewById(R.id.scroll_to_top)

        listItems = ArrayList()
        // Make the links in the tab texts clickable
        firstTabText.setMovementMethod(LinkMovementMethod.getInstance())
        firstTabText.setHighlightColor(ResourcesCompat.getColor(resources, R.color.colorDefault, null))
        // showAllLayout reveals allLayout when loadCaptions finds no network. This button empties
        // the list, shows the spinner, hides allLayout again and restarts from page 1.
        allButton.setOnClickListener({
            listItems.clear()
            adapter.notifyDataSetChanged()
            progressBar.visibility=View.VISIBLE
            allLayout.visibility = View.INVISIBLE
            currentPage = 1
            loading=true
            loadCaptions()

        })
        secondTabText.setMovementMethod(LinkMovementMethod.getInstance())
        secondTabText.setHighlightColor(ResourcesCompat.getColor(resources, R.color.colorDefault, null))
        // latestLayout is revealed by showLatestLayout after a failure whose message contains
        // "NoConnectionError". This button hides it and reloads from page 1.
        latestButton.setOnClickListener({
            listItems.clear()
            adapter.notifyDataSetChanged()
            progressBar.visibility=View.VISIBLE

            latestLayout.visibility = View.INVISIBLE
            currentPage = 1
            loading=true
            loadCaptions()
        })
        // trendingLayout is revealed by showTrendingLayout on an empty page or an unparseable
        // response. This button hides it and reloads from page 1.
        trendingButton.setOnClickListener({
            listItems.clear()
            adapter.notifyDataSetChanged()
            progressBar.visibility=View.VISIBLE

            trendingLayout.visibility = View.INVISIBLE
            currentPage = 1
            loading=true
            loadCaptions()
        })
        // Null when the intent carries no extra under this key.
        searchQuery = intent.getStringExtra(SEARCH_STRING_EXTRA)

        // A vertical, non-reversed list. The scroll listener reads its first and last visible
        // positions.
        layoutManager = LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setItemAnimator(DefaultItemAnimator())
        adapter = CaptionListAdapter(this, listItems, null, true)
        recyclerView.setAdapter(adapter)


        // The flag defaults to true, so only the first launch gets here. It is set to false right
        // after the promo request is enqueued, without waiting for the response, so a failed
        // request is not tried again. The stored date uses a day, short month and four-digit year
        // pattern.
        if (FilterPrefs.getBoolean("promodialog", true)) {
            loadPromo()
            FilterPrefs.putString(
                "currentdate", SimpleDateFormat("d MMM yyyy").format(
                    System.currentTimeMillis()
                )
            )
            FilterPrefs.commit()
            FilterPrefs.putBoolean("promodialog", false)
            FilterPrefs.commit()
        }

        // The first load uses page 1 and the query taken from the intent. setupSearchView then
        // puts the same query into the search box.
        loadCaptions()
        setupSearchView()

        // Performs the same reset as a search submit and also hides all three empty-state layouts.
        // isRefreshing is cleared at once, so progressBar alone shows that the request is pending.
        swipeRefresh.setOnRefreshListener {
            listItems.clear()
            errorText.visibility = View.GONE
            progressBar.visibility = View.VISIBLE

            latestLayout.visibility = View.GONE
            allLayout.visibility = View.GONE
            trendingLayout.visibility = View.GONE

            adapter!!.notifyDataSetChanged()
            currentPage = 1
            loading = true
            loadCaptions()
            swipeRefresh.isRefreshing = false

        }


        // Infinite scroll: when the last visible row is within 10 of the end, and no request is
        // pending, and currentPage has not passed totalPages, a loading row is added and the next
        // page is requested. For example, with a count of 45, totalPages is 3, so pages 1 to 3
        // load, and after page 3 currentPage is 4 and no more pages are requested.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visiblePosition = layoutManager.findLastVisibleItemPosition()
                if (visiblePosition >= (adapter!!.getItemCount() - 10)) {
                    if (!loading && totalPages >= currentPage) {
                        adapter!!.addLoadingItem()


                        loadCaptions()

                    }
                }
                //Scroll to top button visibility
                visiblePosition = layoutManager.findFirstVisibleItemPosition()
                // The jump-to-top button is shown only after the first visible row passes position
                // 15.
                if (visiblePosition <= 15) {
                    fadeOut(scrollTopButton, 200)
                    scrollTopButton.setVisibility(View.GONE)
                } else {
                    fadeIn(scrollTopButton, 200)
                    scrollTopButton.setVisibility(View.VISIBLE)
                }
            }
        })

        // Jumps straight to the first row, without a smooth scroll.
        scrollTopButton.setOnClickListener({
            recyclerView.scrollToPosition(0)
        })

    }

    /**
     * Sets loading and takes a new request number before building the parameters, so any answer to
     * an earlier call is dropped when it arrives.
     */
    public fun loadCaptions() {
        loading = true
        val requestNo = ++loadCount
        requestParams = HashMap<String, String>()
        try {
            // With selected ids, for example 3 and 7, "where" becomes a one-element JSON array
            // holding an object whose key is language_id, whose condition is = and whose value is
            // the array [3,7]. With no selection, "where" is not sent at all.
            if (CaptionTagSelection.INSTANCE.selectedIds.size > 0) {
                val jsonArray = JSONArray()
                for (i in 0 until CaptionTagSelection.INSTANCE.selectedIds.size) {
                    jsonArray.put(CaptionTagSelection.INSTANCE.selectedIds[i])
                }
                val languageCondition = JSONObject()
                languageCondition.put("key", "language_id")

                languageCondition.put("condition", "=")
                languageCondition.put("value", jsonArray)

                val whereArray = JSONArray()
                whereArray.put(languageCondition)
                requestParams!!["where"] = whereArray.toString()
            }
            // The remaining parameters are fixed, apart from page. limit 20 matches the divisor
            // that onResponse uses to compute totalPages.
            requestParams!!["token"] = MyApplication.getInstance()!!.caption()
            requestParams!!["with_content"] = "yes"
            requestParams!!["with"] = "newsubcategories-tags-newcategories"
            requestParams!!["order_by"] = "likes"
            requestParams!!["day"] = "7"
            requestParams!!["limit"] = "20"
            requestParams!!["page"] = currentPage.toString()

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // With no network the spinner is hidden and allLayout is shown, and no request is sent.
        if (ViewHelper.instance.isNetworkAvailable) {
            // searchQuery is null when the intent carried no extra, and then the !! throws.
            api.callLike("search/tags/name", searchQuery!!, requestParams!!).enqueue(object : Callback<ResponseBody?> {
                // Dropped if superseded. Otherwise a message containing "NoConnectionError"
                // reveals latestLayout and any other failure reveals errorText, and loading is
                // cleared in both cases.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    if (requestNo != loadCount) return
                    if (t.message.toString().contains("NoConnectionError")) {
                        progressBar.visibility = View.GONE
                        showLatestLayout()
                    } else {
                        progressBar!!.visibility = View.GONE
                        errorText!!.visibility = View.VISIBLE
                    }
                    loading = false
                }

                // The loading row is removed before listItems.size is read, so index is the
                // position where the new rows start.
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    if (requestNo != loadCount) return
                    loading = false
                    adapter!!.removeLoadingItem()
                    // For example, with 20 rows already present and a page of 20 added, the
                    // adapter is told about an insert at 20 with a count of 20.
                    val index = listItems.size
                    progressBar!!.visibility = View.GONE
                    try {
                        // The !! throws when the body is null, as it is for non-2xx replies. The
                        // catch below then shows trendingLayout.
                        val json = JSONObject(response.body()!!.string())
                        if (json.has("count")) {

                            // The division is floating-point, so a count of 45 gives 2.25, which
                            // is rounded up to 3 pages, and a count of 0 gives 0 pages.
                            val count = json.getInt("count").toFloat()
                            totalPages = Math.ceil((count / 20).toDouble()).toInt()
                        }
                        val postsArray = json.getJSONArray("data")

                        onPageLoaded(1)
                        if (postsArray.length() > 0) {
                            for (i in 0 until postsArray.length()) {
                                val postObject = postsArray.getJSONObject(i)
                                // getString throws when a key is missing, which sends the whole
                                // response to the catch below.
                                val id = postObject.getString("id")

                                val captionsName = postObject.getString("caption_text")
                                val likes = postObject.getString("likes")
                                // Null when caption_image is missing or is not a JSON object.
                                val imageObject = postObject.optJSONObject("caption_image")
                                // These stay empty when the caption has no image or it has no
                                // "name". Otherwise quotesImgPath is the folder path with "40pc/"
                                // appended.
                                var quotesImgPath = ""
                                var quotesImgName = ""
                                if (imageObject != null && imageObject.has("name")) {
                                    quotesImgName =
                                        (imageObject.getString("name"))
                                    quotesImgPath =
                                        (imageObject.getString("folder_path") + "40pc/")
                                }
                                Log.d("quotes", captionsName.toString())

                                // newsubcategories and tags must both be present as arrays, or the
                                // row throws.
                                val categoriesArray = postObject.getJSONArray("newsubcategories")
                                var subCategoryImgName = ""
                                var subCategoryName = ""
                                var subCategoryId = ""
                                var subCategoryImgPath = ""

                                // Each pass overwrites the fields, so the last category wins.
                                // subCategoryImgName and subCategoryImgPath keep the values of
                                // the last category that had a non-null image.
                                for (j in 0 until categoriesArray.length()) {
                                    val categoryObject = categoriesArray.getJSONObject(j)
                                    subCategoryId = categoryObject.getString("id")
                                    subCategoryName = categoryObject.getString("name")
                                    if (categoryObject.has("image") && !categoryObject.isNull("image")) {
                                        val catImageObject = categoryObject.getJSONObject("image")
                                        subCategoryImgName = catImageObject.getString("name")
                                        subCategoryImgPath = categoryObject.getString("folder_path")
                                    }

                                }
                                val tagsArray = postObject.getJSONArray("tags")
                                // Tags keep the server's order.
                                val tags: ArrayList<TagItem> = ArrayList()

                                for (j in 0 until tagsArray.length()) {
                                    val tagsObject = tagsArray.getJSONObject(j)

                                    val tagItem = TagItem()
                                    tagItem.tagId = tagsObject.getString("id")
                                    tagItem.tagName = tagsObject.getString("name")
                                    tags.add(tagItem)
                                }
                                // Each caption is a card row (CaptionFilter.TYPE_CAPTION). The
                                // server id goes into captionId.
                                val filter = CaptionFilter(CaptionFilter.TYPE_CAPTION)
                                filter.captionText = captionsName
                                filter.clearText(likes)
                                filter.tags = tags
                                filter.quotesImgName = quotesImgName
                                filter.quotesImgPath = quotesImgPath
                                filter.captionId = id
                                filter.categoryId = subCategoryId
                                filter.categoryName = subCategoryName
                                filter.categoryImgName = subCategoryImgName
                                filter.categoryImgPath = subCategoryImgPath
                                listItems.add(filter)

                            }


                            // The page number advances only after a non-empty page has been parsed
                            // without error.
                            currentPage++
                            adapter!!.notifyItemRangeInserted(index, listItems.size - index)

                        } else {
                            progressBar!!.visibility = View.GONE
                            showTrendingLayout()
                        }
                    } catch (e: Exception) {
                        progressBar!!.visibility = View.GONE

                        showTrendingLayout()
                    }


                }
            })
        } else {
            // Same handling as described above for no network: the spinner stops and allLayout
            // shows.
            progressBar!!.visibility = View.GONE

            showAllLayout()
        }

    }

    fun onPageLoaded(entries: Int) {
    }

    /**
     * The search item in this menu is tied to searchView in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The Up button finishes the activity. The item is still passed on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * searchView must already be assigned; setupSearchView does that during onCreate, before the
     * menu is first prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.action_search)
        searchView.setMenuItem(item)

        return super.onPrepareOptionsMenu(menu)
    }

    public override fun onResume() {
        super.onResume()

    }

    /**
     * Fetches the promo list and takes the entry at the stored index. A dialog is built only if
     * that entry has visibility "show" and all five display fields are non-empty. Showing it
     * stores the index plus one, so each entry appears at most once. For example, with a stored
     * count of 2 and an array of 2 entries, nothing is shown. Network failures and all parse
     * errors are silently ignored.
     */
    private fun loadPromo() {
        requestParams = HashMap<String, String>()
        requestParams!!["token"] = MyApplication.getInstance()!!.caption()
        if (ViewHelper.instance.isNetworkAvailable) {
            api.getPromo(requestParams!!).enqueue(object : Callback<ResponseBody?> {
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                }

                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    try {
                        val json = JSONObject(response.body()!!.string())
                        val dataObject = json.getJSONObject("data")
                        val promoArray = dataObject.getJSONArray("dialog_promo")
                        // The stored count takes precedence. The field value, 0 unless it was
                        // changed, is only the default.
                        promoIndex = FilterPrefs.getInt("dialogCount", promoIndex)
                        if (promoIndex < promoArray.length()) {
                            val promoObject = promoArray.getJSONObject(promoIndex)
                            if (promoObject.getString("visibility") == "show") {

                                val imageUrl = promoObject.getString("fea_img")
                                val iconImageUrl = promoObject.getString("icon")
                                val titleText = promoObject.getString("title")
                                val description = promoObject.getString("desc")
                                val gradientColor = promoObject.getString("btn_color")
                                // A missing key makes getString throw, and the outer catch then
                                // skips the dialog.
                                if (!imageUrl.isEmpty() && !iconImageUrl.isEmpty() && !titleText.isEmpty() && !description.isEmpty() && !gradientColor.isEmpty()
                                ) {
                                    val linkUrl = promoObject.getString("link")


                                    val promoDialog = Dialog(this@CaptionSearchItemActivity)
                                    promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                    promoDialog.setContentView(R.layout.dialog_promo)
                                    // The dialog gets a translucent dark window background. The
                                    // full-screen layout params are applied after show(), which is
                                    // where setAttributes on the window takes effect here.
                                    promoDialog.getWindow()!!
                                        .setBackgroundDrawable(ColorDrawable(Color.parseColor("#55000000")))
                                    val wlp = WindowManager.LayoutParams()
                                    wlp.copyFrom(promoDialog.getWindow()!!.attributes)
                                    wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                                    wlp.height = WindowManager.LayoutParams.MATCH_PARENT
                                    promoLayout = promoDialog.findViewById(R.id.promoLayout)
                                    featureImage =
                                        promoDialog.findViewById(R.id.imgFeatureImage)
                                    iconImage =
                                        promoDialog.findViewById(R.id.icon)
                                    promoTitle =
                                        promoDialog.findViewById(R.id.title)
                                    promoDescription =
                                        promoDialog.findViewById(R.id.description)
                                    closeButton =
                                        promoDialog.findViewById(R.id.btnClose)
                                    Glide.with(this@CaptionSearchItemActivity).load(imageUrl).into(
                                        featureImage
                                    )
                                    Glide.with(this@CaptionSearchItemActivity).load(iconImageUrl).into(
                                        iconImage
                                    )
                                    promoTitle!!.text = titleText
                                    promoDescription!!.text = description
                                    // The dialog was just created, so this branch always runs. The
                                    // count is saved only when the dialog is actually shown.
                                    if (!promoDialog!!.isShowing()) {
                                        promoDialog.show()
                                        promoDialog.getWindow()!!.setAttributes(wlp)
                                        FilterPrefs.putInt("dialogCount", promoIndex + 1)
                                        FilterPrefs.commit()
                                    }
                                    closeButton.setOnClickListener({ v ->
                                        if (promoDialog!!.isShowing()) {
                                            promoDialog.dismiss()
                                        }
                                    })

                                    // Both stops use the same colour, so the background is a flat
                                    // fill, for example "#336699" from a btn_color of "336699". If
                                    // parsing fails, a colorPrimary to colorDefault gradient is
                                    // used instead.
                                    val gradientColors =
                                        if (!TextUtils.isEmpty(gradientColor) && !TextUtils.isEmpty(
                                                gradientColor
                                            )
                                        ) {
                                            try {
                                                intArrayOf(
                                                    Color.parseColor("#$gradientColor"),
                                                    Color.parseColor("#$gradientColor")
                                                )
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                                intArrayOf(
                                                    ContextCompat.getColor(
                                                        this@CaptionSearchItemActivity,
                                                        R.color.colorPrimary
                                                    ), ContextCompat.getColor(
                                                        this@CaptionSearchItemActivity,
                                                        R.color.colorDefault
                                                    )
                                                )

                                            }

                                        } else {
                                            intArrayOf(
                                                ContextCompat.getColor(
                                                    this@CaptionSearchItemActivity,
                                                    R.color.colorPrimary
                                                ), ContextCompat.getColor(
                                                    this@CaptionSearchItemActivity,
                                                    R.color.colorDefault
                                                )
                                            )

                                        }
                                    // Drawn right to left with rounded corners and used as the
                                    // background of promoLayout.
                                    val gradientDrawable = GradientDrawable(
                                        GradientDrawable.Orientation.RIGHT_LEFT,
                                        gradientColors
                                    )
                                    gradientDrawable.cornerRadius = 10f
                                    promoLayout.background = gradientDrawable
                                    // Tapping the promo dismisses the dialog and opens the link
                                    // with ACTION_VIEW in a new document task, kept out of
                                    // history. With no app able to handle the link, the exception
                                    // is swallowed and nothing opens.
                                    promoLayout.setOnClickListener({ v ->
                                        val uri = Uri.parse(linkUrl)
                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                                        if (promoDialog!!.isShowing()) {
                                            promoDialog.dismiss()
                                        }
                                        try {
                                            startActivity(intent)
                                        } catch (ex: ActivityNotFoundException) {

                                        }
                                    })
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                }
            })
        }
    }

    /**
     * Only makes the layout visible. The retry button, swipe refresh and search submit hide it
     * again.
     */
    public fun showAllLayout() {

        allLayout.setVisibility(View.VISIBLE)
    }

    /**
     * Called for an empty page or an unparseable response.
     */
    public fun showTrendingLayout() {

        trendingLayout.setVisibility(View.VISIBLE)
    }

    /**
     * Called only when a failure message contains "NoConnectionError".
     */
    public fun showLatestLayout() {
        latestLayout.setVisibility(View.VISIBLE)
    }


    /**
     * The view is opened inside post(), after layout, with no animation, and filled with
     * searchQuery without submitting it. The backdrop shows only while the field has focus, and
     * tapping it removes focus. Closing the search view finishes the activity.
     */
    private fun setupSearchView() {
        searchView = findViewById(R.id.search_view)
        searchBackdrop = findViewById(R.id.search_backdrop)
        searchView.setHintTextColor(Color.LTGRAY)
        searchView.dismissSuggestions()
        searchView.post {
            searchView.showSearch(false)
            searchView.setQuery(searchQuery, false)
        }
        searchView.setOnFocusChangeListenerCustom { v, hasFocus ->
            searchBackdrop.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
        searchBackdrop.setOnClickListener { searchView.clearFocus() }
        searchView.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {

            override fun onSearchViewShown() {}

            override fun onSearchViewClosed() {
                searchView.clearFocus()
                finish()
            }
        })
        searchView.setBackgroundColor(
            ContextCompat.getColor(
                applicationContext,
                android.R.color.white
            )
        )
        searchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            // Resets the list and starts again from page 1 with the new text. The call to
            // loadCaptions raises loadCount, so a pending answer for the old query is dropped.
            override fun onQueryTextSubmit(query: String): Boolean {
                searchQuery = query
                listItems.clear()
                adapter.notifyDataSetChanged()
                errorText.visibility = View.GONE
                latestLayout.visibility = View.GONE
                allLayout.visibility = View.GONE
                trendingLayout.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                currentPage = 1
                loadCaptions()
                searchView.clearFocus()
                // Returning true marks the submit handled, so the search view does not close itself
                // (which would close this screen).
                return true
            }

            // Returning false leaves text changes to the search view's default handling. No
            // request is made while typing.
            override fun onQueryTextChange(s: String): Boolean {
                return false
            }
        })
    }

    /**
     * Runs during construction, before onCreate, so api is ready when onCreate calls loadPromo and
     * loadCaptions. Responses are read as raw ResponseBody and parsed by hand with org.json.
     */
    init {
        retrofit = Retrofit.Builder()
            .baseUrl(Api.baseUrlHolder.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        api = retrofit!!.create(Api::class.java)

    }
}
