/*
 * Shows a two-column grid of caption categories, each with its subcategories, fetched from the
 * server, and opens a detail activity when one is tapped. onCreateView binds the views and
 * adapter, then starts loadPromo and loadCategories. The category callback fills the shared
 * categories list, saves each category to the local database and calls loadPromo again. Failures
 * reveal one of three error panels whose retry buttons rerun loadCategories, while loadPromo
 * writes tag, banner and notice settings into CaptionTagSelection, Utility.adHelper and
 * FilterPrefs rather than into the view.
 */
package app.bio.popular

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.CaptionCategory
import app.caption.model.CaptionTagSelection
import app.melvivia.CaptionDatabase
import app.hashtag.adapter.CategoryAdapter
import app.listener.OnItemClickListener
import app.util.FilterPrefs
import app.util.ViewHelper
import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.caption.Activity.CaptionTagsItemActivity
import com.welritec.caption.Model.CaptionSubCategoryItem
import com.welritec.caption.Utils.Utility
import com.github.ybq.android.spinkit.style.ChasingDots
import okhttp3.ResponseBody
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Implements OnItemClickListener so that CategoryAdapter can report taps back through onItemClick,
 * which is registered on the adapter in onCreateView.
 */
class CaptionCategoryFragment : Fragment(), OnItemClickListener {

    private lateinit var rootView: View
    private lateinit var retrofit: Retrofit
    lateinit var api: Api
    /**
     * Created in onCreateView and handed to CategoryAdapter there; every later add or clear on
     * this list is followed by notifyDataSetChanged so the grid matches it.
     */
    private var categories: ArrayList<CaptionCategory>? = null

    /**
     * Replaced by a fresh list for every category in a response, so each CaptionCategory keeps its
     * own subcategory list rather than sharing one.
     */
    private var subCategories: ArrayList<CaptionSubCategoryItem>? = null

    private var categoryAdapter: CategoryAdapter? = null
    var recyclerView: RecyclerView? = null
    lateinit var layoutManager: GridLayoutManager

    private var progressBar: ProgressBar? = null

    var page: Int = 1

    lateinit var internetLayout: LinearLayout
    lateinit var serverErrorLayout: LinearLayout
    lateinit var connErrorLayout: LinearLayout
    lateinit var checkConnText: TextView
    lateinit var connErrorText: TextView
    lateinit var retryButton: Button
    lateinit var connRetryButton: Button
    lateinit var wrongButton: Button
    private var database: CaptionDatabase? = null


    /**
     * Runs when the fragment object is constructed, before onCreateView, so api is ready by the
     * first loadCategories call; the base URL is read only once, here.
     */
    init {

        retrofit = Retrofit.Builder()
            .baseUrl(Api.baseUrlHolder.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        this.api = retrofit.create(Api::class.java)
    }

    /**
     * Shared by both loaders: each assigns a new map before filling it, so a request already
     * handed to Retrofit keeps the map it was built with.
     */
    lateinit var requestParams: HashMap<String, String>

    lateinit var messageText: TextView

    /**
     * Builds the query for all categories with their subcategories and, when a network is
     * available, sends it asynchronously; callers are expected to have shown the progress bar,
     * which every outcome hides again.
     */
    private fun loadCategories() {
        requestParams = HashMap()

        try {
            // The language filter is added only when some ids are selected; with ids A and B,
            // has_content_where becomes [{"key":"language_id","condition":"=","value":[A,B]}].
            if (CaptionTagSelection.INSTANCE.selectedIds.size > 0) {
                requestParams.put("has_content", "yes")

                val has_content_wh = JSONObject()
                has_content_wh.put("key", "language_id")
                has_content_wh.put("condition", "=")
                val array = JSONArray()

                for (item in CaptionTagSelection.INSTANCE.selectedIds) {
                    array.put(item)
                }

                has_content_wh.put("value", array)

                val where_array = JSONArray()
                where_array.put(has_content_wh)

                requestParams.put("has_content_where", where_array.toString())
                // The same filter is sent for the child subcategories, so they are restricted to
                // the selected languages too.
                requestParams.put("with_child_has_content_where", where_array.toString())
            }

            requestParams.put("with_child", "newsubcategories")
            requestParams.put("with_child_has_content", "yes")
            requestParams.put("order_by", "sort")
            requestParams.put("token", MyApplication.getInstance()!!.caption())
            // All categories are asked for in one request; nothing in this class requests a
            // further page.
            requestParams.put("limit", "20000")

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (ViewHelper.instance.isNetworkAvailable) {
            api.getCategory(requestParams).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Only a failure whose message contains NoConnectionError shows the connection
                    // panel; any other message, including a null one, which becomes the text null,
                    // shows the server-error panel.
                    if (t.message.toString().contains("NoConnectionError")) {
                        progressBar!!.setVisibility(View.GONE)
                        showConnError()
                    } else {
                        progressBar!!.setVisibility(View.GONE)
                        showServerError()
                    }
                }

                // Any exception in parsing, including the NullPointerException from body()!! when
                // the server answers with an error status and no body, lands in the catch below
                // and shows the server-error panel.
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        val responseData = response.body()!!.string()
                        val dataObj = JSONObject(responseData)
                        // getInt throws when count is missing, so a response without it is treated
                        // as a server error.
                        val count: Int = dataObj.getInt("count")
                        val dataArray: JSONArray = dataObj.getJSONArray("data")

                        page = 1

                        if (dataArray != null) {

                            // A successful response with an empty data array is also shown as a
                            // server error, not as an empty grid.
                            if (dataArray.length() > 0) {

                                for (i in 0 until dataArray.length()) {
                                    val caption_category = dataArray.getJSONObject(i)

                                    val category_id = caption_category.getString("id")
                                    val category_name = caption_category.getString("name")

                                    //cat image
                                    var cat_image: JSONObject? = null
                                    var cat_image_name = ""
                                    var cat_image_path = ""

                                    // The image is optional: when it is absent or null, name and
                                    // path stay empty strings.
                                    if (caption_category.has("image") && !caption_category.isNull("image")) {
                                        cat_image = caption_category.getJSONObject("image")
                                    }
                                    if (cat_image != null && cat_image.has("name")) {
                                        cat_image_name = cat_image.getString("name")
                                        // Unlike the subcategory path, which uses optString, a
                                        // category image that has a name but no folder_path throws
                                        // here and aborts the whole response.
                                        cat_image_path = cat_image.getString("folder_path")
                                    }

                                    Log.d("calldata","$category_id$category_name$cat_image_name$cat_image_path")

                                    subCategories = ArrayList()

                                    // The newsubcategories key must be present on every category,
                                    // since getJSONArray throws otherwise; it is the child
                                    // relation requested through with_child.
                                    val subCategoriesArray = caption_category.getJSONArray("newsubcategories")

                                    for (j in 0 until subCategoriesArray.length()) {
                                        val subCategorySingle = subCategoriesArray.getJSONObject(j)

                                        val subCatId = subCategorySingle.getString("id")
                                        val subCatName = subCategorySingle.getString("name")

                                        //subcat image
                                        var subcat_image: JSONObject? = null
                                        var subcat_image_name = ""
                                        var subcat_image_path = ""

                                        if (subCategorySingle.has("image") && !subCategorySingle.isNull("image")) {
                                            subcat_image =
                                                subCategorySingle.getJSONObject("image")
                                        }
                                        if (subcat_image != null && subcat_image.has("name")) {
                                            subcat_image_name = subcat_image.getString("name")
                                            subcat_image_path =
                                                subcat_image.optString("folder_path")
                                        }

                                        // optInt gives 0 when featured is missing.
                                        val featured = subCategorySingle.optInt("featured")
                                        val subCategoryItem = CaptionSubCategoryItem()
                                        subCategoryItem.featuredCat = featured
                                        subCategoryItem.subCatId = subCatId
                                        subCategoryItem.subCatName = subCatName
                                        subCategoryItem.subImageName = subcat_image_name
                                        subCategoryItem.subImagePath = subcat_image_path

                                        subCategories!!.add(subCategoryItem)
                                    }

                                    val category = CaptionCategory(CaptionCategory.DEFAULT_TYPE)
                                    category.categoryName = category_name
                                    category.categoryId = category_id
                                    category.subCategories = subCategories!!
                                    category.imageName = cat_image_name
                                    category.imagePath = cat_image_path
                                    // Each category is listed and saved as soon as it is parsed,
                                    // so categories before a failing entry remain in both the list
                                    // and the database.
                                    categories!!.add(category)
                                    database!!.saveCategory(category)

                                    page++
                                }
                                progressBar!!.visibility = View.GONE
                                // The adapter is told of the new items only once, after the whole
                                // loop has finished.
                                categoryAdapter!!.notifyDataSetChanged()
                            } else {
                                progressBar!!.visibility = View.GONE
                                showServerError()
                            }
                        } else {
                            progressBar!!.visibility = View.GONE
                            showServerError()
                        }
                        // The promo request is repeated after a successful or empty response, but
                        // not after a parse exception.
                        loadPromo()
                    } catch (e: Exception) {
                        progressBar!!.visibility = View.GONE
                        showServerError()
                    }
                }
            })
        } else {
            progressBar!!.visibility = View.GONE
            showInternetError()
        }
    }

    /**
     * Public entry for a full reload: clears the list and the stored categories and subcategories,
     * hides all three error panels and shows the progress bar before fetching again. It needs
     * onCreateView to have run first, since the list, adapter and panels are set up there.
     */
    fun refreshCategories() {
        //clear old categories
        categories!!.clear()
        progressBar!!.visibility = View.VISIBLE
        connErrorLayout.visibility = View.GONE
        serverErrorLayout.visibility = View.GONE
        internetLayout.visibility = View.GONE
        database!!.clearCatSubcatItems()
        categoryAdapter!!.notifyDataSetChanged()
        loadCategories()
    }

    private fun showConnError() {
        connErrorLayout.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.activity_category_caption, container, false)
        // activity!! requires the fragment to be attached when the view is created.
        database = CaptionDatabase(activity!!)

        setHasOptionsMenu(true)

        categories = ArrayList()

        progressBar = rootView.findViewById(R.id.categoryProgress)
        // Replaces the bar's indeterminate drawable with a SpinKit animation tinted with the dark
        // primary color.
        progressBar!!.indeterminateDrawable = ChasingDots().apply {
            setColor(resources.getColor(R.color.colorPrimaryDark))
        }

        internetLayout = rootView.findViewById(R.id.internet_linear_layout)
        serverErrorLayout = rootView.findViewById(R.id.error_linear_layout)
        connErrorLayout = rootView.findViewById(R.id.conn_error_linear_layout)
        retryButton = rootView.findViewById(R.id.retry)
        connRetryButton = rootView.findViewById(R.id.connRetry)
        wrongButton = rootView.findViewById(R.id.error_retry)
        checkConnText = rootView.findViewById(R.id.checkConn)
        connErrorText = rootView.findViewById(R.id.connErrorTextCat)
        recyclerView = rootView.findViewById(R.id.categoryRecyclerView)

        messageText = rootView.findViewById(R.id.timeMessageText)

        // LinkMovementMethod makes links inside the text clickable, and highlightColor sets the
        // color shown while a link is pressed.
        checkConnText.movementMethod = LinkMovementMethod.getInstance()
        checkConnText.highlightColor = ResourcesCompat.getColor(
            this.resources, R.color.colorPrimaryDark, null
        )

        // No category has been added when the internet panel is shown, because that happens before
        // any request is sent, so a plain reload is enough here.
        retryButton.setOnClickListener {

            progressBar!!.visibility = View.VISIBLE
            internetLayout.visibility = View.INVISIBLE
            loadCategories()
        }

        connErrorText.movementMethod = LinkMovementMethod.getInstance()
        connErrorText.highlightColor = ResourcesCompat.getColor(
            this.resources, R.color.colorPrimaryDark, null
        )

        // A transport failure also adds no categories, so this retry reloads without clearing the
        // list.
        connRetryButton.setOnClickListener {
            progressBar!!.visibility = View.VISIBLE
            connErrorLayout.visibility = View.INVISIBLE
            loadCategories()
        }

        // A response that failed midway may have listed and stored some categories: they are
        // dropped first, as refreshCategories does, so the reload does not add them twice.
        wrongButton.setOnClickListener {
            progressBar!!.visibility = View.VISIBLE
            serverErrorLayout.visibility = View.INVISIBLE
            categories!!.clear()
            database!!.clearCatSubcatItems()
            categoryAdapter!!.notifyDataSetChanged()
            loadCategories()
        }

        // Two columns; the lookup below decides how many of them each item takes.
        layoutManager = GridLayoutManager(this@CaptionCategoryFragment.context, 2)
        recyclerView!!.layoutManager = layoutManager

        // Items of type DEFAULT_TYPE take one of the two grid columns.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (categoryAdapter!!.getItemViewType(position)) {
                    CaptionCategory.DEFAULT_TYPE -> 1
                    else -> -1
                }
            }
        }

        // Created after the span lookup is installed, which is fine because the lookup only reads
        // categoryAdapter during layout, after this assignment.
        categoryAdapter =
            CategoryAdapter(
                this@CaptionCategoryFragment.context!!,
                categories!!
            )
        categoryAdapter!!.setOnItemClickListener(this)
        recyclerView!!.adapter = categoryAdapter

        // Both requests run in parallel; on a successful category load loadPromo runs a second
        // time from the callback.
        loadPromo()
        loadCategories()

        return rootView
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Sends only the token and stores what the response carries; a transport failure or any parse
     * exception leaves the view untouched and keeps whatever was written before the exception.
     */
    private fun loadPromo() {
        requestParams = HashMap()
        try {

            requestParams.put("token", MyApplication.getInstance()!!.caption())

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (ViewHelper.instance.isNetworkAvailable) {
            api.getPromo(requestParams).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    t.message
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    try {
                        val responseData = response.body()!!.string()

                        val dataObj = JSONObject(responseData).optJSONObject("data")

                        if (dataObj != null) {


                            // list_tag is optional; when present with a non-null id, its id and
                            // tag become the globally selected caption tag.
                            if (dataObj.has("list_tag") && !dataObj.isNull("list_tag")) {
                                val listTagObject = dataObj.getJSONObject("list_tag")

                                if (listTagObject.has("id") && !listTagObject.isNull("id")) {
                                    val id = listTagObject.getString("id")
                                    val tag = listTagObject.getString("tag")

                                    CaptionTagSelection.INSTANCE.captionTag = tag
                                    CaptionTagSelection.INSTANCE.idTag = id
                                }
                            }


                            // ads, notice, promo_banner_1 and new_img_banner are read with
                            // getJSONObject, so if any of them is missing an exception skips
                            // everything after it, including the FilterPrefs writes.
                            val adsObject = dataObj.getJSONObject("ads")

                            val facebookStatus = adsObject.getBoolean("facebook")

                            val noticeObject = dataObj.getJSONObject("notice")

                            val noticeMessage = noticeObject.getString("message")

                            val promoBanner1 = dataObj.getJSONObject("promo_banner_1")

                            if (promoBanner1.getBoolean("visibility")) {
                                val bannerArray = promoBanner1.getJSONArray("list")

                                val promos = ArrayList<Any?>()


                                for (b in 0 until bannerArray.length()) {
                                    val promoObject = bannerArray.getJSONObject(b)

                                    val color_right = promoObject.getString("color_right")
                                    val color_left = promoObject.getString("color_left")

                                    val icon = promoObject.getString("icon")


                                    if (icon != null && icon.length > 0) {

                                        val link = promoObject.getString("link")

                                        if (link != null && link.length > 0) {

                                            val title = promoObject.getString("title")

                                            if (title != null && title.length > 0) {

                                                val desc =
                                                    promoObject.getString("desc")


                                                if (desc != null && desc.length > 0) {


                                                    val packageId =
                                                        promoObject.getString("package")


                                                }
                                            }
                                        }
                                    }
                                }

                            }


                            val promob1 = dataObj.getJSONObject("new_img_banner")

                            // The first present, non-null key among cat_id, tag, lang_id, url and
                            // mail decides target and type; for example, visibility true with both
                            // tag and url set takes the tag branch, typeFirst, and ignores url.
                            // The url and mail branches leave title unchanged from any earlier
                            // value, and when none of the keys is present reserved is switched
                            // off.
                            if (promob1.getBoolean("visibility")) {
                                Utility.setReserved(true)

                                if (promob1.has("cat_id") && !promob1.isNull("cat_id")) {
                                    Utility.adHelper.target = promob1.getString("cat_id")
                                    Utility.adHelper.title = promob1.getString("cat_name")
                                    Utility.adHelper.type = Utility.typeNone
                                } else if (promob1.has("tag") && !promob1.isNull("tag")) {

                                    Utility.adHelper.target = promob1.getString("tag")
                                    Utility.adHelper.title = promob1.getString("tag_name")
                                    Utility.adHelper.type = Utility.typeFirst

                                } else if (promob1.has("lang_id") && !promob1.isNull("lang_id")) {
                                    Utility.adHelper.target = promob1.getString("lang_id")
                                    Utility.adHelper.title = promob1.getString("lang_name")
                                    Utility.adHelper.type = Utility.typeSecond

                                } else if (promob1.has("url") && !promob1.isNull("url")) {
                                    Utility.adHelper.target = promob1.getString("url")
                                    Utility.adHelper.type = Utility.typeThird
                                } else if (promob1.has("mail") && !promob1.isNull("mail")) {
                                    Utility.adHelper.target = promob1.getString("mail")
                                    Utility.adHelper.type = Utility.typeFourth
                                } else {
                                    Utility.setReserved(false)
                                }

                                // The image is copied whenever present, independent of which
                                // branch ran, even after reserved has been switched off.
                                if (promob1.has("img") && !promob1.isNull("img")) {
                                    Utility.adHelper.image = promob1.getString("img")
                                }
                            } else {
                                Utility.setReserved(false)
                            }

                            // These preferences are written only after every required object above
                            // has been read without error.
                            FilterPrefs.putBoolean("Facebook", facebookStatus)
                            FilterPrefs.commit()

                            FilterPrefs.putString("NoticeUpdate", noticeMessage)

                            FilterPrefs.commit()
                        }
                    }catch (e: Exception){

                    }

                }

            })
        }
    }

    private fun showInternetError() {
        internetLayout.visibility = View.VISIBLE
    }

    private fun showServerError() {
        serverErrorLayout.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * position indexes categories directly, the same list the adapter shows, so the tapped item's
     * data is passed to CaptionTagsItemActivity.
     */
    override fun onItemClick(view: View, position: Int) {
        val intent = Intent(this@CaptionCategoryFragment.context, CaptionTagsItemActivity::class.java)

        intent.putExtra("name",categories!![position].categoryName)
        // The icon extra joins the image folder path and file name, path first.
        intent.putExtra("icon",categories!![position].imagePath+categories!![position].imageName)
        intent.putExtra("catId",categories!![position].categoryId)
        // The cast selects the Serializable overload of putExtra for the subcategory list.
        intent.putExtra("subCategories",categories!![position].subCategories as Serializable)
        intent.putExtra("CategoryList",true)
        intent.putExtra("isCategory",false)
        startActivity(intent)
    }

}
