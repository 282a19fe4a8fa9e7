/*
 * Shows a paged list of captions for one subcategory, category or tag, chosen from the intent
 * extras, above a horizontal strip of sibling subcategories that can switch the list. onCreate
 * reads the extras, wires the views and adapters, then either calls loadCatDetail, which fills the
 * strip, picks the featured entry and then calls loadCaptions, or calls loadCaptions directly.
 * loadCaptions picks one of three requests by which of subCatId, catId or tagId is set, asks for
 * 20 items of page currentPage, and appends parsed rows to items; the scroll listener requests the
 * next page near the end of the list. Refresh, strip taps and the retry buttons reissue the
 * request, and loadCount lets only the newest request change the list. Failures are shown by
 * making one of three error layouts visible.
 */
package com.welritec.caption.Activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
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
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.hashtag.adapter.CaptionListAdapter
import app.hashtag.adapter.SubCategoryAdapter
import app.caption.model.CaptionFilter
import app.caption.model.CaptionTagSelection
import app.caption.model.TagItem
import app.listener.OnItemClickListener
import app.util.ViewHelper
import app.util.FilterPrefs
import com.welritec.Activity.MainActivity
import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.caption.Model.CaptionSubCategoryItem
import com.bumptech.glide.Glide
import com.miguelcatalan.materialsearchview.MaterialSearchView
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
import kotlin.math.ceil

/**
 * Acts as the OnItemClickListener of SubCategoryAdapter, set in onCreate, so a tap on a strip
 * entry arrives at onItemClick.
 */
class CaptionTagsItemActivity : AppCompatActivity(), OnItemClickListener {
    /**
     * Built when the activity object is created, before onCreate, from the base URL that
     * Api.baseUrlHolder returns at that moment; api below is created from it and serves every
     * request of this class.
     */
    var retrofit: Retrofit = Retrofit.Builder().baseUrl(Api.baseUrlHolder.getBaseUrl()).addConverterFactory(
        GsonConverterFactory.create()
    ).build()
    var api: Api = retrofit.create(Api::class.java)
    /**
     * Panel holding the subcategory strip; once hideSubCatPanel has stored its flag it is not
     * shown again on later openings.
     */
    private var subCatLayout: ConstraintLayout? = null
    private var subCatLayoutManager: LinearLayoutManager? = null
    private var subCatRecycler: RecyclerView? = null
    private var subCatAdapter: SubCategoryAdapter? = null
    private var titleText: TextView? = null
    private var iconImage: ImageView? = null
    /**
     * Last icon URL given to iconImage; set from the extras, loadSubCatImage, loadCatDetail or a
     * strip tap.
     */
    var iconUrl: String? = null
    private var adapter: CaptionListAdapter? = null
    /**
     * Page number the next loadCaptions call sends. Starts at 1, grows by one after each non-empty
     * page, and is put back to 1 when refresh or a strip tap clears the list.
     */
    private var currentPage: Int = 1
    /**
     * Page count from the latest response, ceil(count / 20). Starting at 1, it keeps the scroll
     * check totalPages >= currentPage true until the first response sets it.
     */
    private var totalPages = 1
    /**
     * Used by loadCaptions only while subCatId is empty.
     */
    private var catId: String? = null
    /**
     * When non-empty, onCreate calls loadCatDetail instead of loadCaptions, and the first caption
     * request waits for that response.
     */
    private var catDetailId: String = ""
    /**
     * Checked first by loadCaptions, so it takes precedence over catId and tagId. It is replaced
     * by the featured entry in onCreate or loadCatDetail, and by the tapped entry in onItemClick.
     */
    private var subCatId: String? = null
    /**
     * Entries of the horizontal strip: filled from the 'subCategories' extra, then appended to by
     * loadCatDetail. The featured entry chosen as subCatId is removed from this list, so it does
     * not appear in the strip.
     */
    private var subCategories: ArrayList<CaptionSubCategoryItem> = ArrayList()
    private var tagPanelLayout: ConstraintLayout? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Last first-visible position read in onScrolled; above 15 the scroll-to-top button is shown.
     */
    private var firstVisibleItem = 0
    /**
     * Set at the start of loadCaptions and cleared by the current request's response or failure;
     * while it is set, the scroll listener asks for no further page.
     */
    private var isLoading = false
    /**
     * Counts loadCaptions calls. A response or failure of an older call (the list was switched or
     * refreshed meanwhile) is dropped, so it neither appends to the new list nor moves currentPage.
     */
    private var loadCount = 0
    /**
     * Rows handed to CaptionListAdapter; lateinit, so onCreate must assign it before the adapter
     * is created.
     */
    private lateinit var items: ArrayList<CaptionFilter>
    /**
     * Each request builder replaces it with a new map instead of clearing it, so a map already
     * handed to an earlier call is not changed by a later one.
     */
    private var requestBody: HashMap<String, String> = HashMap()
    private var scrollTopButton: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var categoryName: String? = ""
    private var progressBar: ProgressBar? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var checkConnText: TextView? = null
    /**
     * When present in the extras, the tag panel is hidden; loadCaptions uses it only if both
     * subCatId and catId are empty.
     */
    private var tagId: String? = null
    /**
     * When true, onCreate takes the featured entry from the extras' subcategories as subCatId.
     */
    private var categoryList = false
    /**
     * Defaults to true when the extra is absent; passed to CaptionListAdapter.
     */
    private var isCategory = true
    private var connErrorText: TextView? = null
    private var searchView: MaterialSearchView? = null
    /**
     * Shown while the search view is open; a tap on it closes the search.
     */
    private var searchOverlay: View? = null
    private var retryButton: Button? = null
    private var connRetryButton: Button? = null
    private var wrongButton: Button? = null
    private var connErrorLayout: LinearLayout? = null
    private var serverErrorLayout: LinearLayout? = null
    private var internetLayout: LinearLayout? = null
    private var toolbar: Toolbar? = null

    /**
     * Order matters here: views are looked up before the extras are applied to them, items exists
     * before the adapter, and the featured entry is removed before SubCategoryAdapter receives the
     * list and before the first caption request reads subCatId.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_caption_tag_item)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The toolbar title stays empty; the name from the extras is shown in titleText instead.
        supportActionBar!!.setTitle("")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back_arrow)
        // Loads a banner into the fbadcaption container; onDestroy releases banners in the same
        // container.
        MyApplication.getInstance()!!.admobUtils.loadBanner(
            findViewById<LinearLayout>(
                R.id.fbadcaption
            ), "")
        iconImage = findViewById(R.id.iconImage)
        progressBar = findViewById(R.id.progressBar)
        // Replaces the bar's indeterminate drawable with a ChasingDots sprite tinted with
        // colorAccent.
        val progressDrawable: Sprite = ChasingDots()
        progressDrawable.setColor(resources.getColor(R.color.colorAccent))
        progressBar!!.setIndeterminateDrawable(progressDrawable)
        titleText = findViewById(R.id.titleText)
        connErrorLayout = findViewById(R.id.lloutConneErr)
        serverErrorLayout = findViewById(R.id.lloutServerError)
        internetLayout = findViewById(R.id.lloutinternet)
        retryButton = findViewById(R.id.retryButton)
        connRetryButton = findViewById(R.id.connRetryButton)
        wrongButton = findViewById(R.id.wrongButton)
        checkConnText = findViewById(R.id.tvcheckconn)
        connErrorText = findViewById(R.id.tvConneErr)
        recyclerView = findViewById(R.id.recyclerview)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        scrollTopButton = findViewById(R.id.scrollTopButton)
        subCatRecycler = findViewById(R.id.subCatRecycler)
        tagPanelLayout = findViewById(R.id.tagPanelLayout)
        subCatLayout = findViewById(R.id.subCatLayout)
        // Each extra is read only when its key is present, so every field otherwise keeps its
        // default; for example, without an 'isCategory' key, isCategory stays true.
        if (intent.extras != null) {
            val bundle: Bundle? = intent.extras
            if (bundle!!.containsKey("catId")) {
                catId = bundle.getString("catId", null)
            }
            if (bundle.containsKey("CategoryList")) {
                categoryList = bundle.getBoolean("CategoryList")
            }
            if (bundle.containsKey("catDetailId")) {
                catDetailId = bundle.getString("catDetailId", null)!!
            }
            if (bundle.containsKey("name")) {
                categoryName = bundle.getString("name")
                titleText!!.visibility = View.VISIBLE
                titleText!!.text = categoryName
                titleText!!.typeface = MyApplication.getInstance()!!.getHeaderFace()
            }
            if (bundle.containsKey("subCategories")) {
                // Replaces the empty default list, so the strip starts with the sender's entries.
                subCategories = bundle.getSerializable("subCategories") as ArrayList<CaptionSubCategoryItem>
            }
            if (bundle.containsKey("tagId")) {
                tagId = bundle.getString("tagId", null)
                // A tag list shows no tag panel.
                tagPanelLayout!!.visibility = View.GONE
            }
            if (bundle.containsKey("icon")) {
                iconUrl = bundle.getString("icon")
                // The icon view is made visible whenever the key exists, but Glide loads only a
                // non-empty URL.
                iconImage!!.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(iconUrl)) {
                    Glide.with(applicationContext).load(iconUrl).into(iconImage!!)
                }
            }
            if (bundle.containsKey("subCatId")) {
                subCatId = bundle.getString("subCatId", null)
            }
            isCategory = if (bundle.containsKey("isCategory")) {
                bundle.getBoolean("isCategory")
            } else {
                true
            }
        }
        items = ArrayList()
        // LinkMovementMethod makes links inside these error texts clickable, and highlightColor is
        // used while a link is pressed.
        checkConnText!!.movementMethod = LinkMovementMethod.getInstance()
        checkConnText!!.highlightColor = ResourcesCompat.getColor(resources, R.color.colorAccent, null)
        connErrorText!!.movementMethod = LinkMovementMethod.getInstance()
        connErrorText!!.highlightColor = ResourcesCompat.getColor(resources, R.color.colorAccent, null)
        // Each of the three retry buttons hides its own error layout, shows the progress bar and
        // calls loadCaptions without checking isLoading. The rows already listed and currentPage
        // are kept, so the same page is requested again.
        retryButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                progressBar!!.visibility = View.VISIBLE
                internetLayout!!.visibility = View.INVISIBLE
                loadCaptions()
            }
        })
        connRetryButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                progressBar!!.visibility = View.VISIBLE
                connErrorLayout!!.visibility = View.INVISIBLE
                loadCaptions()
            }
        })
        wrongButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                progressBar!!.visibility = View.VISIBLE
                serverErrorLayout!!.visibility = View.INVISIBLE
                loadCaptions()
            }
        })
        layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        // Built only after items exists; the third argument is null and isCategory comes from the
        // extras.
        adapter = CaptionListAdapter(this, items, null, isCategory)
        adapter!!.setRemoveSubCatTooltipDelegate(CaptionTagsCallback())
        recyclerView!!.adapter = adapter
        // Only with CategoryList: the first entry whose featuredCat is 1 becomes subCatId and is
        // removed before the strip adapter is built. For example, entries A(0), B(1), C(1) give
        // subCatId = B and a strip of A and C. With no featured entry, subCatId becomes null even
        // if the 'subCatId' extra set it, so loadCaptions falls back to catId or tagId.
        if (categoryList) {
            var noneFeatured = true
            val subCategoryCount: Int = subCategories.size
            var i: Int = 0
            while (true) {
                if (i >= subCategoryCount) {
                    break
                }
                if (subCategories[i].featuredCat == 1) {
                    noneFeatured = false
                    subCatId = subCategories[i].subCatId
                    subCategories.removeAt(i)
                    break
                }
                i++
            }
            if (noneFeatured) {
                subCatId = null
            }
        }
        subCatLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        subCatRecycler!!.layoutManager = subCatLayoutManager
        subCatAdapter = SubCategoryAdapter(this, subCategories)
        subCatAdapter!!.setClickListener(this)
        subCatRecycler!!.adapter = subCatAdapter
        // With catDetailId, captions wait until loadCatDetail has chosen subCatId; otherwise the
        // first page is requested now.
        if (!TextUtils.isEmpty(catDetailId)) {
            loadCatDetail()
        } else {
            loadCaptions()
        }
        // Both calls run before any loadCatDetail response can arrive, so loadSubCatImage uses the
        // subCatId known at this point, and showSubCatHint sees only the subcategories from the
        // extras.
        loadSubCatImage()
        setupSearch()
        showSubCatHint()
        // Empties the list, hides every error layout and restarts at page 1. Because loadCaptions
        // increments loadCount, a page still in flight for the old list is ignored. The swipe
        // spinner is stopped at once, and progressBar shows the load instead.
        swipeRefresh!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                items.clear()
                progressBar!!.visibility = View.VISIBLE
                connErrorLayout!!.visibility = View.GONE
                internetLayout!!.visibility = View.GONE
                serverErrorLayout!!.visibility = View.GONE
                adapter!!.notifyDataSetChanged()
                currentPage = 1
                loadCaptions()
                swipeRefresh!!.isRefreshing = false
            }
        })
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Any change of scroll state, including the start of a drag, hides the hint panel and
            // stores that it was dismissed.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideSubCatPanel()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (layoutManager != null) {
                    // Asks for the next page once the last visible position is within 10 of the
                    // adapter's item count (with 40 rows, at position 30 or later), no request is
                    // running and totalPages >= currentPage. After the last page currentPage is
                    // totalPages + 1, for example 4 with 3 pages, so the check stops. A loading
                    // row is added first; the response removes it.
                    val lastVisibleItem = layoutManager!!.findLastVisibleItemPosition()
                    if (lastVisibleItem >= adapter!!.itemCount - 10 && !isLoading && totalPages >= currentPage) {
                        adapter!!.addLoadingItem()
                        loadCaptions()
                    }
                    // fadeIn and fadeOut act only when the view's visibility differs from their
                    // target, so they must run before visibility is set here; with the order
                    // swapped they would never animate. For example, at first visible position 16
                    // the button fades in once, and later scrolls past 15 start nothing new.
                    firstVisibleItem = layoutManager!!.findFirstVisibleItemPosition()
                    if (firstVisibleItem > 15) {
                        fadeIn(scrollTopButton!!, 200L)
                        scrollTopButton!!.visibility = View.VISIBLE
                        return
                    }
                    fadeOut(scrollTopButton!!, 200L)
                    scrollTopButton!!.visibility = View.GONE
                }
            }
        })
        scrollTopButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                recyclerView!!.scrollToPosition(0)
            }
        })
        // Tapping the hint panel dismisses it and stores the dismissal.
        subCatLayout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                hideSubCatPanel()
            }
        })
    }

    /**
     * Sends one page request for the first non-empty id among subCatId, catId and tagId, checked
     * in that order; with none set, nothing is sent. Each branch builds a new requestBody with
     * limit 20 and page = currentPage. Responses are parsed into CaptionFilter rows appended to
     * items. Without a network the internet layout is shown and no request is made.
     */
    fun loadCaptions() {
        isLoading = true
        // Captured per call; each callback compares it with loadCount before doing anything else.
        val requestNo = ++loadCount
        if (!TextUtils.isEmpty(subCatId)) {
            requestBody = HashMap()
            try {
                // For example, selected ids 3 and 5 give where =
                // [{"key":"language_id","condition":"=","value":[3,5]}]. With no selection, no
                // 'where' key is sent.
                if (CaptionTagSelection.INSTANCE.selectedIds.size > 0) {
                    val selectedIds = CaptionTagSelection.INSTANCE.selectedIds
                    val jsonObject = JSONObject()
                    jsonObject.put("key", "language_id")
                    jsonObject.put("condition", "=")
                    val languageIds = JSONArray()
                    for (i in selectedIds.indices) languageIds.put(selectedIds[i])
                    jsonObject.put("value", languageIds)
                    val jsonArray = JSONArray()
                    jsonArray.put(jsonObject)
                    requestBody!!["where"] = jsonArray.toString()
                }
                // token is whatever MyApplication's caption() returns. If building 'where' throws
                // a JSONException, the keys after it are skipped and the request is still sent.
                requestBody!!["token"] = MyApplication.getInstance()!!.caption()
                requestBody!!["order_by"] = "created_at"
                requestBody!!["day"] = "1"
                requestBody!!["with_content"] = "yes"
                requestBody!!["with"] = "newsubcategories-tags-newcategories"
                requestBody!!["limit"] = "20"
                requestBody!!["page"] = currentPage.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // When no network is reported, isLoading stays set, so scrolling requests nothing
            // further; a retry button, refresh or strip tap starts the next load.
            if (ViewHelper.instance.isNetworkAvailable) {
                // Fetches the captions of subCatId from the 'newsubcategories' resource.
                api.callLike("newsubcategories", subCatId!!, requestBody!!).enqueue(object :
                    Callback<ResponseBody?> {
                    override fun onResponse(
                        call: Call<ResponseBody?>,
                        response: Response<ResponseBody?>,
                    ) {
                        if (requestNo != loadCount) return
                        isLoading = false
                        // The loading row is removed before items.size is read, so the insert
                        // range below starts right after the captions already listed.
                        adapter!!.removeLoadingItem()
                        val adapterSize = items.size
                        progressBar!!.visibility = View.GONE
                        Log.d("calldemo", "up successss")
                        try {
                            val json = JSONObject(response.body()!!.string())
                            // Pages hold 20 captions: count 45 gives 45 / 20 = 2.25, rounded up to
                            // 3; count 40 gives 2; count 0 gives 0.
                            totalPages =
                                ceil((json.getInt("count").toFloat() / 20.toDouble()).toFloat()
                                    .toDouble()).toInt()
                            val dataArray = json.getJSONArray("data")
                            onPageLoaded(1)
                            // A non-empty page is appended and the method returns early. An empty
                            // 'data' array falls through to the server error layout and leaves
                            // currentPage unchanged.
                            if (dataArray != null && dataArray.length() > 0) {
                                for (i in 0 until dataArray.length()) {
                                    val captionId = dataArray.getJSONObject(i).getString("id")
                                    val captionText = dataArray.getJSONObject(i).getString("caption_text")
                                    // The caption's 'likes' string is what clearText receives
                                    // below.
                                    val clearText = dataArray.getJSONObject(i).getString("likes")
                                    var quotesImgName = ""
                                    var quotesImgPath = ""
                                    // caption_image is read only when the key exists and is not
                                    // JSON null; an image object without 'name' leaves both image
                                    // fields empty.
                                    if (dataArray.getJSONObject(i)
                                            .has("caption_image") && dataArray.getJSONObject(
                                            i)
                                            .isNull("caption_image").not()
                                    ) {
                                        val imageObject =
                                            dataArray.getJSONObject(i).getJSONObject("caption_image")
                                        if (imageObject.has("name")) {
                                            quotesImgName = imageObject.getString("name")
                                            quotesImgPath = imageObject.getString("folder_path")
                                        }
                                    }
                                    // 'tags' is required: without it getJSONArray throws and the
                                    // catch below shows the server error layout.
                                    val jsonArray = dataArray.getJSONObject(i).getJSONArray("tags")
                                    val tagItems = ArrayList<TagItem>()
                                    // The CaptionFilter is built once, after the tags are
                                    // collected, so it carries every tag of the caption. A caption
                                    // with an empty "tags" array is still listed, with no tags.
                                    for (j in 0 until jsonArray.length()) {
                                        val id = jsonArray.getJSONObject(j).getString("id")
                                        val name = jsonArray.getJSONObject(j).getString("name")
                                        Log.d("id", id.toString())
                                        Log.d("name", name.toString())
                                        val tagItem = TagItem()
                                        tagItem.tagId = id
                                        tagItem.tagName = name
                                        tagItems.add(tagItem)
                                    }
                                    // Each caption becomes one TYPE_CAPTION row.
                                    val captionFilter =
                                        CaptionFilter(CaptionFilter.TYPE_CAPTION)
                                    captionFilter.captionText = captionText
                                    captionFilter.clearText(clearText)
                                    captionFilter.tags = tagItems
                                    captionFilter.quotesImgName = quotesImgName
                                    captionFilter.quotesImgPath = quotesImgPath
                                    captionFilter.captionId = captionId
                                    items.add(captionFilter)
                                }
                                // Advanced only after a non-empty page, so a retry after an empty
                                // or failed page asks for the same page again. For example, 20
                                // rows listed plus 20 new ones give notifyItemRangeInserted(20,
                                // 20).
                                currentPage = currentPage + 1
                                adapter!!.notifyItemRangeInserted(adapterSize, items.size - adapterSize)
                                return
                            }
                            progressBar!!.visibility = View.GONE
                            showServerErrorLayout()
                        } catch (e: Exception) {
                            progressBar!!.visibility = View.GONE
                            showServerErrorLayout()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                        if (requestNo != loadCount) return
                        // A throwable whose message contains 'NoConnectionError' shows the
                        // connection error layout; any other shows the server error layout.
                        // isLoading is cleared so that scrolling can request again.
                        if (t.message.toString().contains("NoConnectionError")) {
                            progressBar!!.visibility = View.GONE
                            showConnErrorLayout()
                        } else {
                            progressBar!!.visibility = View.GONE
                            showServerErrorLayout()
                        }
                        isLoading = false
                    }
                })
            } else {
                progressBar!!.visibility = View.GONE
                showInternetLayout()
            }
        } else if (!TextUtils.isEmpty(catId)) {
            // This branch always sends 'where': the optional language condition first, then
            // newcategories = catId. For example, catId "7" with no language selection gives
            // [{"key":"newcategories","condition":"=","value":"7"}].
            requestBody = HashMap()
            try {
                val jsonArray = JSONArray()
                if (CaptionTagSelection.INSTANCE.selectedIds.size > 0) {
                    val selectedIds = CaptionTagSelection.INSTANCE.selectedIds
                    val jsonObject = JSONObject()
                    jsonObject.put("key", "language_id")
                    jsonObject.put("condition", "=")
                    val languageIds = JSONArray()
                    for (i in selectedIds.indices) languageIds.put(selectedIds[i])
                    jsonObject.put("value", languageIds)
                    jsonArray.put(jsonObject)
                }
                val jsonObject2 = JSONObject()
                jsonObject2.put("key", "newcategories")
                jsonObject2.put("condition", "=")
                jsonObject2.put("value", catId)
                jsonArray.put(jsonObject2)
                requestBody!!["where"] = jsonArray.toString()
                requestBody!!["order_by"] = "created_at"
                requestBody!!["token"] = MyApplication.getInstance()!!.caption()
                requestBody!!["with_content"] = "yes"
                requestBody!!["with"] = "tags"
                requestBody!!["limit"] = "20"
                requestBody!!["page"] = currentPage.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (ViewHelper.instance.isNetworkAvailable) {
                // Sends only the filter map; unlike the other two branches, no resource name or id
                // goes into the call.
                api.getLatestPopulerList(requestBody!!).enqueue(object : Callback<ResponseBody?> {
                    override fun onResponse(
                        call: Call<ResponseBody?>,
                        response: Response<ResponseBody?>,
                    ) {
                        if (requestNo != loadCount) return
                        isLoading = false
                        // Same bookkeeping as the subcategory branch: the loading row is removed
                        // before the list size is taken as the insert start.
                        adapter!!.removeLoadingItem()
                        val adapterSize = items.size
                        progressBar!!.visibility = View.GONE
                        try {
                            val json = JSONObject(response.body()!!.string())
                            totalPages =
                                ceil((json.getInt("count").toFloat() / 20.toDouble()).toFloat()
                                    .toDouble()).toInt()
                            val jsonArray = json.getJSONArray("data")
                            onPageLoaded(1)
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (i in 0 until jsonArray.length()) {
                                    val captionId = jsonArray.getJSONObject(i).getString("id")
                                    val captionText = jsonArray.getJSONObject(i).getString("caption_text")
                                    val clearText = jsonArray.getJSONObject(i).getString("likes")
                                    // A caption whose "caption_image" is missing or null is
                                    // listed without an image, as in the subcategory list.
                                    val jsonObject = jsonArray.getJSONObject(i)
                                        .optJSONObject("caption_image")
                                    val quotesImgName: String
                                    val quotesImgPath: String
                                    if (jsonObject != null && jsonObject.has("name")) {
                                        quotesImgName = jsonObject.getString("name")
                                        quotesImgPath = jsonObject.getString("folder_path")
                                    } else {
                                        quotesImgName = ""
                                        quotesImgPath = ""
                                    }
                                    Log.d("quotes", captionText.toString())
                                    // As in the subcategory branch, a caption without 'tags' makes
                                    // the whole page fail into the server error layout.
                                    val jsonArray2 = jsonArray.getJSONObject(i).getJSONArray("tags")
                                    val tagItems = ArrayList<TagItem>()
                                    for (j in 0 until jsonArray2.length()) {
                                        val id = jsonArray2.getJSONObject(j).getString("id")
                                        val name = jsonArray2.getJSONObject(j).getString("name")
                                        Log.d("id", id.toString())
                                        Log.d("name", name.toString())
                                        val tagItem = TagItem()
                                        tagItem.tagId = id
                                        tagItem.tagName = name
                                        tagItems.add(tagItem)
                                    }
                                    val captionFilter =
                                        CaptionFilter(CaptionFilter.TYPE_CAPTION)
                                    captionFilter.captionText = captionText
                                    captionFilter.clearText(clearText)
                                    captionFilter.tags = tagItems
                                    captionFilter.quotesImgName = quotesImgName
                                    captionFilter.quotesImgPath = quotesImgPath
                                    captionFilter.captionId = captionId
                                    items.add(captionFilter)
                                }
                                // A non-empty page moves to the next page number; an empty one
                                // shows the server error layout instead.
                                currentPage = currentPage + 1
                                adapter!!.notifyItemRangeInserted(adapterSize, items.size - adapterSize)
                                return
                            }
                            progressBar!!.visibility = View.GONE
                            showServerErrorLayout()
                        } catch (e: Exception) {
                            progressBar!!.visibility = View.GONE
                            showServerErrorLayout()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                        if (requestNo != loadCount) return
                        if (t.message.toString().contains("NoConnectionError")) {
                            progressBar!!.visibility = View.GONE
                            showConnErrorLayout()
                        } else {
                            progressBar!!.visibility = View.GONE
                            showServerErrorLayout()
                        }
                        isLoading = false
                    }
                })
            } else {
                progressBar!!.visibility = View.GONE
                showInternetLayout()
            }
        } else if (!TextUtils.isEmpty(tagId)) {
            // The tag branch orders by likes instead of created_at and also asks for
            // newsubcategories, so each row can carry a subcategory as well.
            requestBody = HashMap()
            try {
                if (CaptionTagSelection.INSTANCE.selectedIds.size > 0) {
                    val selectedIds = CaptionTagSelection.INSTANCE.selectedIds
                    val jsonObject = JSONObject()
                    jsonObject.put("key", "language_id")
                    jsonObject.put("condition", "=")
                    val languageIds = JSONArray()
                    for (i in selectedIds.indices) languageIds.put(selectedIds[i])
                    jsonObject.put("value", languageIds)
                    val jsonArray5 = JSONArray()
                    jsonArray5.put(jsonObject)
                    requestBody!!["where"] = jsonArray5.toString()
                }
                requestBody!!["token"] = MyApplication.getInstance()!!.caption()
                requestBody!!["order_by"] = "likes"
                requestBody!!["day"] = "1"
                requestBody!!["with_content"] = "yes"
                requestBody!!["with"] = "newsubcategories-tags"
                requestBody!!["limit"] = "20"
                requestBody!!["page"] = currentPage.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (ViewHelper.instance.isNetworkAvailable) {
                // Fetches the captions of tagId from the 'tags' resource.
                api.callLike("tags", tagId!!, requestBody!!).enqueue(object :
                    Callback<ResponseBody?> {
                    override fun onResponse(
                        call: Call<ResponseBody?>,
                        response: Response<ResponseBody?>,
                    ) {
                        if (requestNo != loadCount) return
                        Log.d("calldemo", "up successss")
                        isLoading = false
                        adapter!!.removeLoadingItem()
                        val adapterSize = items.size
                        progressBar!!.visibility = View.GONE
                        try {
                            val json = JSONObject(response.body()!!.string())
                            totalPages =
                                ceil((json.getInt("count").toFloat() / 20.toDouble()).toFloat()
                                    .toDouble()).toInt()
                            val jsonArray = json.getJSONArray("data")
                            onPageLoaded(1)
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (i in 0 until jsonArray.length()) {
                                    val captionId = jsonArray.getJSONObject(i).getString("id")
                                    val captionText = jsonArray.getJSONObject(i).getString("caption_text")
                                    val clearText = jsonArray.getJSONObject(i).getString("likes")
                                    val jsonObject =
                                        jsonArray.getJSONObject(i).optJSONObject("caption_image")
                                    val quotesImgName: String
                                    val quotesImgPath: String
                                    if (jsonObject != null && jsonObject.has("name")) {
                                        quotesImgName = jsonObject.getString("name")
                                        quotesImgPath = jsonObject.getString("folder_path")
                                    } else {
                                        quotesImgName = ""
                                        quotesImgPath = ""
                                    }
                                    Log.d("quotes", captionText.toString())
                                    // 'newsubcategories' is required for every caption in this
                                    // branch; without it the page fails into the server error
                                    // layout.
                                    val jsonArray2 =
                                        jsonArray.getJSONObject(i).getJSONArray("newsubcategories")
                                    var subCategoryId = ""
                                    var subCategoryName = ""
                                    var subCategoryImgName = ""
                                    var subCategoryImgPath = ""
                                    // Only the last subcategory entry sets subCategoryId and
                                    // subCategoryName. subCategoryImgName and subCategoryImgPath
                                    // keep the values of the last entry that has a non-null image
                                    // with a name.
                                    for (j in 0 until jsonArray2.length()) {
                                        subCategoryId = jsonArray2.getJSONObject(j).getString("id")
                                        subCategoryName = jsonArray2.getJSONObject(j).getString("name")
                                        if (jsonArray2.getJSONObject(j)
                                                .has("image") && jsonArray2.getJSONObject(j)
                                                .isNull("image").not()
                                        ) {
                                            val jsonObject2 =
                                                jsonArray2.getJSONObject(j).getJSONObject("image")
                                            if (jsonObject2.has("name")) {
                                                subCategoryImgName = jsonObject2.getString("name")
                                                subCategoryImgPath = jsonArray2.getJSONObject(j)
                                                    .getString("folder_path")
                                            }
                                        }
                                    }
                                    val jsonArray3 = jsonArray.getJSONObject(i).getJSONArray("tags")
                                    val tagItems = ArrayList<TagItem>()
                                    for (j2 in 0 until jsonArray3.length()) {
                                        val id = jsonArray3.getJSONObject(j2).getString("id")
                                        val name = jsonArray3.getJSONObject(j2).getString("name")
                                        Log.d("id", id.toString())
                                        Log.d("name", name.toString())
                                        val tagItem = TagItem()
                                        tagItem.tagId = id
                                        tagItem.tagName = name
                                        tagItems.add(tagItem)
                                    }
                                    val captionFilter =
                                        CaptionFilter(CaptionFilter.TYPE_CAPTION)
                                    captionFilter.captionText = captionText
                                    captionFilter.clearText(clearText)
                                    captionFilter.tags = tagItems
                                    captionFilter.quotesImgName = quotesImgName
                                    captionFilter.quotesImgPath = quotesImgPath
                                    captionFilter.captionId = captionId
                                    // Only tag-list rows get these four category fields; the other
                                    // branches leave them unset.
                                    captionFilter.categoryId = subCategoryId
                                    captionFilter.categoryName = subCategoryName
                                    captionFilter.categoryImgName = subCategoryImgName
                                    captionFilter.categoryImgPath = subCategoryImgPath
                                    items.add(captionFilter)
                                }
                                currentPage = currentPage + 1
                                adapter!!.notifyItemRangeInserted(adapterSize, items.size - adapterSize)
                                return
                            }
                            progressBar!!.visibility = View.GONE
                            showServerErrorLayout()
                        } catch (e: Exception) {
                            progressBar!!.visibility = View.GONE
                            showServerErrorLayout()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                        if (requestNo != loadCount) return
                        if (t.message.toString().contains("NoConnectionError")) {
                            progressBar!!.visibility = View.GONE
                            showConnErrorLayout()
                        } else {
                            progressBar!!.visibility = View.GONE
                            showServerErrorLayout()
                        }
                        isLoading = false
                    }
                })
            } else {
                progressBar!!.visibility = View.GONE
                showInternetLayout()
            }
        }
    }

    // Hook called after each loaded page; does nothing.
    fun onPageLoaded(i: Int) {}
    /**
     * Needs searchView, which setupSearch assigns in onCreate. The home and more items are hidden,
     * and the search item is bound to the search view.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        searchView!!.setMenuItem(menu.findItem(R.id.action_search))
        menu.findItem(R.id.action_home).isVisible = false
        menu.findItem(R.id.action_more).isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Up closes the activity and also hides the hint panel, storing its dismissal. The home branch
     * clears the task and starts MainActivity as its new root.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            hideSubCatPanel()
        } else if (item.itemId == R.id.action_home) {
            val intent = Intent(this, MainActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
            hideSubCatPanel()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Rebinds every row each time the activity returns to the foreground, so rows are redrawn from
     * the current items.
     */
    public override fun onResume() {
        super.onResume()
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * The show methods only set VISIBLE; the retry buttons, refresh and strip taps hide the
     * layouts again.
     */
    fun showConnErrorLayout() {
        connErrorLayout!!.visibility = View.VISIBLE
    }

    /**
     * These getters return the layouts found in onCreate and throw if called before them.
     */
    fun getConnErrorLayout(): LinearLayout {
        return connErrorLayout!!
    }

    fun showServerErrorLayout() {
        serverErrorLayout!!.visibility = View.VISIBLE
    }

    fun getServerErrorLayout(): LinearLayout {
        return serverErrorLayout!!
    }

    fun showInternetLayout() {
        internetLayout!!.visibility = View.VISIBLE
    }

    fun getInternetLayout(): LinearLayout {
        return internetLayout!!
    }

    /**
     * Null until onCreate has created the manager.
     */
    fun getLayoutManager(): LinearLayoutManager? {
        return layoutManager
    }

    /**
     * An open search view takes the back press and closes. Only otherwise does the activity
     * finish, and the hint panel is then hidden and its dismissal stored.
     */
    override fun onBackPressed() {
        if (searchView!!.isSearchOpen) {
            searchView!!.closeSearch()
            return
        }
        super.onBackPressed()
        hideSubCatPanel()
    }

    /**
     * Requests the subCatId entry with only the token; if it has an image with a name, folder_path
     * + name becomes the icon, e.g. 'img/' and 'a.png' give 'img/a.png'. It does nothing without
     * subCatId or without a network, and every failure is ignored, so any icon from the extras
     * stays.
     */
    fun loadSubCatImage() {
        if (!TextUtils.isEmpty(subCatId)) {
            requestBody = HashMap()
            try {
                requestBody!!["token"] = MyApplication.getInstance()!!.caption()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (ViewHelper.instance.isNetworkAvailable) {
                api.callLike("newsubcategories", subCatId!!, requestBody!!).enqueue(object :
                    Callback<ResponseBody?> {
                    override fun onResponse(
                        call: Call<ResponseBody?>,
                        response: Response<ResponseBody?>,
                    ) {
                        Log.d("calldemo", "up successss")
                        try {
                            val data =
                                JSONObject(response.body()!!.string()).optJSONObject("data")
                            if (data.has("image") && data.isNull("image").not()) {
                                val jsonObject = data.optJSONObject("image")
                                if (jsonObject.has("name")) {
                                    iconUrl = jsonObject.optString("folder_path") + jsonObject.optString("name")
                                    iconImage!!.visibility = View.VISIBLE
                                    Glide.with(applicationContext).load(
                                        iconUrl
                                    ).into(iconImage!!)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {}
                })
            }
        }
    }

    /**
     * Must run before the options menu is built, since onCreateOptionsMenu attaches the menu item
     * to searchView.
     */
    fun setupSearch() {
        searchView = findViewById(R.id.search_view)
        searchOverlay = findViewById(R.id.searchOverlay)
        searchView!!.setHintTextColor(Color.LTGRAY)
        searchView!!.dismissSuggestions()
        searchView!!.setBackgroundColor(ContextCompat.getColor(applicationContext, android.R.color.white))
        searchView!!.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {
            override fun onSearchViewShown() {
                searchOverlay!!.visibility = View.VISIBLE
            }

            override fun onSearchViewClosed() {
                searchOverlay!!.visibility = View.GONE
            }
        })
        searchOverlay!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (searchView!!.isSearchOpen) {
                    searchView!!.closeSearch()
                }
            }
        })
        searchView!!.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            // A submitted query opens CaptionSearchItemActivity with the query under its search
            // extra key, then closes the search view and empties its text.
            override fun onQueryTextSubmit(query: String): Boolean {
                val intent = Intent(
                    this@CaptionTagsItemActivity,
                    CaptionSearchItemActivity::class.java
                )
                intent.putExtra(CaptionSearchItemActivity.getSearchExtraKey(), query)
                startActivity(intent)
                searchView!!.closeSearch()
                searchView!!.setQuery("", false)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })
    }

    /**
     * Hides the panel and writes SHow_SUB_CAT = false with an immediate commit, so showSubCatHint
     * shows nothing on later openings. It is called on every scroll state change, on panel and
     * strip taps, on Up and on back.
     */
    fun hideSubCatPanel() {
        subCatLayout!!.visibility = View.GONE
        FilterPrefs.putBoolean("SHow_SUB_CAT", false)
        FilterPrefs.commit()
    }

    /**
     * Switches the list to the tapped strip entry: clears items, hides the error layouts, updates
     * the title and icon, and reloads from page 1. loadCount drops any page still loading for the
     * previous list. position indexes subCategories, which no longer holds the removed featured
     * entry.
     */
    override fun onItemClick(view: View, position: Int) {
        hideSubCatPanel()
        items.clear()
        progressBar!!.visibility = View.VISIBLE
        connErrorLayout!!.visibility = View.GONE
        serverErrorLayout!!.visibility = View.GONE
        internetLayout!!.visibility = View.GONE
        adapter!!.notifyDataSetChanged()
        subCatId = subCategories[position].subCatId
        titleText!!.text = subCategories[position].subCatName
        // The icon URL is path + name; when both are empty the URL is empty, Glide is skipped, and
        // the previous icon stays.
        iconUrl = subCategories[position].subImagePath + subCategories[position].subImageName
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(applicationContext).load(iconUrl).into(iconImage!!)
        }
        currentPage = 1
        loadCaptions()
    }

    /**
     * Lets other code read the page number the next loadCaptions call will send.
     */
    fun getCurrentPage(): Int {
        return currentPage
    }

    /**
     * Changes the page the next request sends and the scroll check totalPages >= currentPage; it
     * does not touch items.
     */
    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    /**
     * Releases the banner that onCreate loaded into the same fbadcaption container.
     */
    override fun onDestroy() {
        super.onDestroy()
        val adLayout = findViewById<LinearLayout>(R.id.fbadcaption)
        if (adLayout != null) MyApplication.getInstance()!!.admobUtils.destroyBanners(
            adLayout
        )
    }

    /**
     * Loads the subcategories of catDetailId, appends them to the strip, selects the first
     * featured one as subCatId and only then loads captions. Without a network, or when the request
     * or its parsing fails, no captions are requested and the matching error layout is shown.
     */
    fun loadCatDetail() {
        // With language ids selected, the same language_id condition is sent as both
        // has_content_where and with_child_has_content_where, together with has_content = yes.
        if (!TextUtils.isEmpty(catDetailId)) {
            requestBody = HashMap()
            try {
                if (CaptionTagSelection.INSTANCE.selectedIds.size > 0) {
                    requestBody!!["has_content"] = "yes"
                    val jsonObject = JSONObject()
                    jsonObject.put("key", "language_id")
                    jsonObject.put("condition", "=")
                    val languageIds = JSONArray()
                    val selectedIds = CaptionTagSelection.INSTANCE.selectedIds
                    for (i in selectedIds.indices) languageIds.put(selectedIds[i])
                    jsonObject.put("value", languageIds)
                    val jsonArray = JSONArray()
                    jsonArray.put(jsonObject)
                    requestBody!!["has_content_where"] = jsonArray.toString()
                    requestBody!!["with_child_has_content_where"] = jsonArray.toString()
                }
                requestBody!!["token"] = MyApplication.getInstance()!!.caption()
                requestBody!!["with_child"] = "newsubcategories"
                requestBody!!["with_child_has_content"] = "yes"
                requestBody!!["order_by"] = "sort"
                // No page key is sent, so the strip is loaded in a single request.
                requestBody!!["limit"] = "20000"
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (ViewHelper.instance.isNetworkAvailable) {
                api.callLike("newsubcategories", catDetailId, requestBody!!).enqueue(object :
                    Callback<ResponseBody?> {
                    override fun onResponse(
                        call: Call<ResponseBody?>,
                        response: Response<ResponseBody?>,
                    ) {
                        Log.d("calldemo", "up successss")
                        try {
                            val data =
                                JSONObject(response.body()!!.string()).optJSONObject("data")
                            if (data.has("image") && data.isNull("image").not()) {
                                val jsonObject = data.optJSONObject("image")
                                if (data.has("name")) {
                                    iconUrl = jsonObject.optString("folder_path") + jsonObject.optString("name")
                                    iconImage!!.visibility = View.VISIBLE
                                    Glide.with(applicationContext).load(
                                        iconUrl
                                    ).into(iconImage!!)
                                }
                            }
                            // Each entry becomes a CaptionSubCategoryItem appended after any
                            // entries from the extras. Image name and folder_path are taken only
                            // from a non-null image with a name, otherwise both stay empty;
                            // featured defaults to 0 when absent.
                            val jsonArray = data.optJSONArray("newsubcategories")
                            for (i in 0 until jsonArray.length()) {
                                val subCategoryObject = jsonArray.getJSONObject(i)
                                val id = subCategoryObject.getString("id")
                                val name = subCategoryObject.getString("name")
                                var imageName: String = ""
                                var imagePath: String = ""
                                if (subCategoryObject.has("image") && subCategoryObject.isNull("image")
                                        .not()
                                ) {
                                    val imageObject = subCategoryObject.getJSONObject("image")
                                    if (imageObject.has("name")) {
                                        imageName = imageObject.getString("name")
                                        imagePath = imageObject.optString("folder_path")
                                    }
                                }
                                val featured = subCategoryObject.optInt("featured")
                                val captionSubCategoryItem = CaptionSubCategoryItem()
                                captionSubCategoryItem.featuredCat = featured
                                captionSubCategoryItem.subCatId = id
                                captionSubCategoryItem.subCatName = name
                                captionSubCategoryItem.subImageName = imageName
                                captionSubCategoryItem.subImagePath = imagePath
                                subCategories.add(captionSubCategoryItem)
                            }
                            // The strip is refreshed for the appended entries before the featured
                            // one is taken out.
                            subCatAdapter!!.notifyDataSetChanged()
                            // Same selection as in onCreate, but over the whole list, so a
                            // featured entry from the extras wins over one from this response. The
                            // removal is reported to the adapter so that later positions shift.
                            // With no featured entry subCatId becomes null, and loadCaptions falls
                            // back to catId or tagId.
                            var featuredFound = false
                            var i = 0
                            while (true) {
                                if (i >= subCategories.size) {
                                    break
                                } else if (subCategories[i].featuredCat == 1) {
                                    featuredFound = true
                                    subCatId = subCategories[i].subCatId
                                    subCategories.removeAt(i)
                                    subCatAdapter!!.notifyItemRemoved(i)
                                    subCatAdapter!!.notifyItemRangeChanged(i, subCategories.size)
                                    break
                                } else {
                                    i++
                                }
                            }
                            if (!featuredFound) {
                                subCatId = null
                            }
                            // The first caption request is made only here, after subCatId has been
                            // settled.
                            loadCaptions()
                        } catch (e: Exception) {
                            progressBar!!.visibility = View.GONE
                            showServerErrorLayout()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                        progressBar!!.visibility = View.GONE
                        showServerErrorLayout()
                    }
                })
            } else {
                progressBar!!.visibility = View.GONE
                showInternetLayout()
            }
        }
    }

    /**
     * Changes the id loadCaptions checks first; it neither clears items nor resets currentPage.
     */
    fun setSubCatId(id: String?) {
        subCatId = id
    }

    /**
     * Shows the panel only while SHow_SUB_CAT is still true (its default) and the strip has
     * entries. It then scrolls the strip 150 px right after 500 ms and back 150 px after a further
     * 300 ms.
     */
    fun showSubCatHint() {
        if (FilterPrefs.getBoolean("SHow_SUB_CAT", true)) {
            if (subCategories.size > 0) {
                subCatLayout!!.visibility = View.VISIBLE
                Handler().postDelayed({
                    subCatRecycler!!.smoothScrollBy(150, 0)
                    Handler().postDelayed({ subCatRecycler!!.smoothScrollBy(-150, 0) }, 300)
                }, 500)
            }
        }
    }

    /**
     * Stateless helpers that work on any view passed in.
     */
    companion object {
        /**
         * Runs a 0-to-1 alpha animation only if the view is GONE or INVISIBLE and sets it VISIBLE
         * when the animation ends. On a visible view it does nothing, so repeated onScrolled calls
         * do not restart it.
         */
        fun fadeIn(view: View, duration: Long) {
            if (view.visibility == View.GONE || view.visibility == View.INVISIBLE) {
                val fade = AlphaAnimation(0f, 1f)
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
         * Mirror of fadeIn: only a VISIBLE view fades from 1 to 0, and it is set GONE when the
         * animation ends.
         */
        fun fadeOut(view: View, duration: Long) {
            if (view.visibility == View.VISIBLE) {
                val fade = AlphaAnimation(1f, 0f)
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
}
