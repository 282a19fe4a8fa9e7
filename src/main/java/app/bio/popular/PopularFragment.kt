/*
 * Shows a paged, pull-to-refresh list of captions fetched from a remote API in random order, 20
 * per request. onCreateView inflates the layout, gives a CaptionAdapter the same displayedPosts
 * list the fragment fills, and starts the first load. Reaching the bottom of the list, swiping
 * down or tapping retry each call loadPosts again. loadPosts posts a request map through Retrofit,
 * parses the JSON rows into CaptionItem objects appended to displayedPosts, and advances page. The
 * loading flag stops the scroll listener from starting a second request while one is in flight,
 * and the nested FadeHelper fades the scroll-to-top button in and out.
 */
package app.bio.popular

import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.caption.Utils.Utility

import app.caption.model.CaptionItem
import app.melvivia.CaptionDatabase
import app.hashtag.adapter.CaptionAdapter
import app.util.ViewHelper

import okhttp3.ResponseBody

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.ceil

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PopularFragment : Fragment() {
    /**
     * Adapter position of the topmost visible row, updated in onScrolled; above 10 the
     * scroll-to-top button is shown.
     */
    private var firstVisibleItem = 0
    private var listview: RecyclerView? = null
    private var cache: HashMap<Any, Any>? = null
    private var recyAdapter: CaptionAdapter? = null
    private var mLayoutManager: LinearLayoutManager? = null
    private var loadMoreText: TextView? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Built once per fragment instance when it is constructed, so the base URL is read at that
     * moment and not per request.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(Api.baseUrlHolder.getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    private val api = retrofit.create(Api::class.java)

    /**
     * The adapter is given this same list object, so rows are added or cleared here and then
     * redrawn with notifyDataSetChanged; clearing it keeps the adapter in step, while assigning a
     * new list would not reach the adapter.
     */
    private var displayedPosts: kotlin.collections.ArrayList<CaptionItem> = ArrayList()
    private var emptyView: LinearLayout? = null
    /**
     * Recomputed from the response count on each successful reply; starting at 1 lets the scroll
     * listener ask for page 1.
     */
    private var totalPages = 1
    /**
     * Next page to request, 1-based; it grows only after a non-empty page is parsed and is set
     * back to 1 only by swipe refresh, so the retry button asks again for the current page.
     */
    var page = 1
    private var toast: Toast? = null
    /**
     * True from the start of loadPosts until the response, the failure or the offline branch
     * clears it.
     */
    private var loading: Boolean = false

    private var rootView: View? = null
    private var requestBody: HashMap<String, String>? = null
    private var loadMoreRetry: Button? = null
    private var bannerAdId = ""
    private var scrollTopBtn: ImageView? = null

    companion object {
        /**
         * A single instance in the companion is shared by every fragment; FadeHelper keeps no
         * state of its own.
         */
        private val fader = FadeHelper()
    }

    /**
     * Runs a short alpha animation, and the listener sets the final visibility only when the
     * animation ends, so the view is hidden after it has faded out rather than before.
     */
    class FadeHelper {

        fun fadeIn(view: View, duration: Long) {
            // Only a hidden view is animated, so repeated calls during scrolling do not restart
            // the fade on a view that is already visible.
            if (view.visibility == View.GONE || view.visibility == View.INVISIBLE) {
                val anim = AlphaAnimation(0.0f, 1.0f)
                anim.interpolator = AccelerateInterpolator()
                anim.duration = duration
                anim.setAnimationListener(FadeInListener(view))
                view.startAnimation(anim)
            }
        }

        fun fadeOut(view: View, duration: Long) {
            // Only a visible view is faded out; calls on a hidden view do nothing.
            if (view.visibility == View.VISIBLE) {
                val anim = AlphaAnimation(1.0f, 0.0f)
                anim.interpolator = AccelerateInterpolator()
                anim.duration = duration
                anim.setAnimationListener(FadeOutListener(view))
                view.startAnimation(anim)
            }
        }

        private class FadeOutListener(private val view: View) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        private class FadeInListener(private val view: View) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }
    }

    /**
     * Needs rootView to be inflated first, as onCreateView does just before calling this.
     */
    private fun bindViews() {
        listview = rootView!!.findViewById<RecyclerView>(R.id.feedList)
        mSwipeRefreshLayout =
            rootView!!.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh)
        emptyView = rootView!!.findViewById<LinearLayout>(R.id.feedEmptyView)
        scrollTopBtn = rootView!!.findViewById(R.id.scrollTopBtn)

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_home, container, false)
        bindViews()
        CaptionDatabase(this.context!!)
        this.bannerAdId = Utility.adIdFirst

        loadMoreText = rootView!!.findViewById(R.id.loadMoreText) as TextView
        loadMoreRetry = rootView!!.findViewById(R.id.loadMoreRetry) as Button
        loadMoreText!!.movementMethod = LinkMovementMethod.getInstance();
        loadMoreText!!.highlightColor =
            ResourcesCompat.getColor(this.resources, R.color.transparent_color, null)

        // Clears the rows but leaves page as it is, so the next request repeats the page that last
        // failed or came back empty.
        loadMoreRetry!!.setOnClickListener {
            this.displayedPosts.clear()
            recyAdapter!!.notifyDataSetChanged()
            loadPosts(false)
        }

        // Kept in a field so onScrolled can ask it for the first visible position.
        mLayoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        listview!!.layoutManager = mLayoutManager
        listview!!.itemAnimator = DefaultItemAnimator()

        recyAdapter =
            CaptionAdapter(this.context!!, null, this.displayedPosts, this.bannerAdId)
        listview!!.adapter = recyAdapter
        loadPosts(false)
        // page is reset before loadPosts runs, because loadPosts reads page when it builds the
        // request.
        mSwipeRefreshLayout!!.setOnRefreshListener {
            this.displayedPosts.clear()
            this.page = 1
            loadPosts(false)
            recyAdapter!!.notifyDataSetChanged()
        }

        listview!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // At the bottom of the list: load the next page if one is left
                if (!recyclerView.canScrollVertically(1)) {
                    if (!loading) {
                        // Example: count 45 gives totalPages 3; once pages 1 to 3 are loaded page
                        // is 4, so 3 >= 4 fails and no further load starts.
                        if (totalPages >= page) {
                            // The placeholder is added just before the request, so it is visible
                            // before the response arrives, and the offline branch of loadPosts
                            // can remove it at once.
                            recyAdapter!!.addLoadingItem()
                            loadPosts(true)
                            // Scrolls to the placeholder row just added at the end.
                            listview!!.scrollToPosition(recyAdapter!!.itemCount - 1)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (mLayoutManager == null) return
                firstVisibleItem = mLayoutManager!!.findFirstVisibleItemPosition()

                // The button stays hidden while any of the first 11 rows is at the top.
                if (firstVisibleItem <= 10) {
                    fader.fadeOut(scrollTopBtn!!, 200)
                    scrollTopBtn!!.visibility = View.GONE
                } else {
                    fader.fadeIn(scrollTopBtn!!, 200)
                    scrollTopBtn!!.visibility = View.VISIBLE
                }
            }
        })

        scrollTopBtn!!.setOnClickListener {
            listview!!.scrollToPosition(0)
        }

        return rootView
    }

    /**
     * silentLoad is true for page appends from scrolling, which show the placeholder row instead
     * of the refresh spinner. The request uses the value of page at the time of the call.
     */
    fun loadPosts(silentLoad: Boolean) {
        emptyView!!.visibility = View.GONE
        this.loading = true
        if (!silentLoad) {
            mSwipeRefreshLayout!!.setRefreshing(true)
        }

        // A new map is built on every call, so values from an earlier request never carry over.
        requestBody = HashMap<String, String>()
        try {
            requestBody!!["order_by"] = "random"
            requestBody!!["token"] = MyApplication.getInstance()!!.storycaption()
            requestBody!!["limit"] = "20"
            requestBody!!["page"] = this.page.toString()

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // When the network is reported unavailable, no request is made and the else branch resets
        // the UI at once.
        if (ViewHelper.instance.isNetworkAvailable) {

            this.api.getLatestPopulerList(requestBody!!)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>,
                    ) {
                        loading = false
                        if (!silentLoad) {
                            mSwipeRefreshLayout!!.setRefreshing(false)
                        }
                        // The loading placeholder is removed before the body is read, so it does
                        // not stay below the rows, even when the body is empty or fails below.
                        recyAdapter!!.removeLoadingItem()

                        try {
                            val responseData = response.body()!!.string()

                            val jsonResponse = JSONObject(responseData)

                            val totalFeedsCount = (jsonResponse.optInt("count").toFloat())
                            // Example: count 45 gives 45 / 20.0 = 2.25, rounded up to 3. A missing
                            // count reads as 0, so totalPages becomes 0 and the scroll listener
                            // stops loading.
                            totalPages = ceil(totalFeedsCount / 20.0).toInt()

                            val dataArray: JSONArray? = jsonResponse.optJSONArray("data")
                            // An empty page returns without notifying the adapter or advancing
                            // page, so the rows stay as they were and the next scroll asks for the
                            // same page.
                            if (dataArray == null || dataArray.length() <= 0) {
                                return
                            }
                            val arrayCount = dataArray.length()
                            for (i in 0 until arrayCount) {
                                val feedJsonObject = dataArray.getJSONObject(i)
                                val postId = feedJsonObject.getString("id")
                                val caption = feedJsonObject.getString("caption_text")

                                val captionItem = CaptionItem()
                                captionItem.captionId = postId
                                captionItem.storyCaption = caption
                                // An item with no image, or a null one, is shown as plain text; an
                                // image object without a name leaves type as CaptionItem sets it.
                                if (!feedJsonObject.has("image") || feedJsonObject.isNull("image")) {
                                    captionItem.type = CaptionAdapter.TYPE_CAPTION
                                } else {
                                    val imageObject = feedJsonObject.getJSONObject("image")
                                    if (imageObject.has("name")) {
                                        val path = imageObject.getString("name")
                                        // The image folder is taken from the response with the
                                        // 30pc/ subfolder appended.
                                        val folderPath = imageObject.getString("folder_path") + "30pc/"
                                        captionItem.quotesImgName = path
                                        captionItem.quotesImgPath = folderPath
                                        captionItem.type = CaptionAdapter.TYPE_IMAGE
                                    }
                                }
                                displayedPosts.add(captionItem)
                            }

                            recyAdapter!!.notifyDataSetChanged()
                            // Advanced only after the whole page was parsed, so an item that
                            // throws part way keeps the same page for the next request, while the
                            // rows added before it stay in the list.
                            page += 1

                        } catch (e: Exception) {
                            // An error status (no body), a body that is not JSON or an item
                            // without its fields: the empty view offers its retry, as offline.
                            emptyView!!.visibility = View.VISIBLE
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        loading = false
                        // Unlike onResponse, this stops the spinner even for a silent load.
                        mSwipeRefreshLayout!!.setRefreshing(false)
                        recyAdapter!!.removeLoadingItem()
                        // t.message may be null, and toString then gives the text null, which does
                        // not match; only a message containing the no-internet text shows the
                        // empty view, and anything else is shown as a toast.
                        if (!TextUtils.isEmpty(t.message.toString()) && t.message.toString()
                                .contains(Utility.noInternetMessage)
                        ) {
                            emptyView!!.visibility = View.VISIBLE
                        } else {
                            // Without an attached activity there is no context for the toast, so
                            // it is skipped.
                            if (activity == null) return
                            // The earlier toast is cancelled so that quick failures replace each
                            // other rather than queue up.
                            if (this@PopularFragment.toast != null) {
                                this@PopularFragment.toast!!.cancel()
                            }
                            this@PopularFragment.toast =
                                Toast.makeText(activity, t.message.toString(), Toast.LENGTH_SHORT)
                            this@PopularFragment.toast!!.show()


                        }

                    }
                })
        } else {
            // Puts the UI in the same state as the no-internet failure: not loading, no spinner,
            // no placeholder, empty view with retry shown.
            this.loading = false
            mSwipeRefreshLayout!!.setRefreshing(false)
            recyAdapter!!.removeLoadingItem()
            emptyView!!.visibility = View.VISIBLE
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Refresh tab data:
            var ft = fragmentManager!!.beginTransaction()
            ft.detach(this)
            ft.attach(this)
            ft.commit()
            Log.i("IsRefresh", "Yes")
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache map is emptied whenever the view is destroyed.
        clearCache()
    }

    fun clearCache() {
        cache?.clear()
    }
}
