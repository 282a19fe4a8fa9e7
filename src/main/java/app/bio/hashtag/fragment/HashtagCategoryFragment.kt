/*
 * Shows hashtag categories in a paged list that first tries data delivered by HashTagCache and
 * falls back to page requests through CategoryRepository. Both sources feed appendPage, which
 * recomputes the page count, adds the items to the adapter and advances currentPage, so the next
 * request asks for the following page. The scroll listener, swipe refresh, retry button and fetch
 * callbacks all share currentPage, totalPages and isLoading. isLoading keeps scrolling from
 * starting a second page request while one is running. initViews must run before any listener or
 * callback touches the views, and onCreateView calls it first.
 */
package app.bio.hashtag.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bio.R
import app.hashtag.adapter.HashtagCategoryAdapter
import app.caption.model.AppConstants
import app.caption.model.CategoryItem
import app.caption.model.CategoryRepository
import app.caption.model.HashTagCache
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.ceil
import com.github.ybq.android.spinkit.sprite.Sprite
import com.github.ybq.android.spinkit.style.ChasingDots

class HashtagCategoryFragment : Fragment() {

    private var viewCache: HashMap<Any?, Any?>? = null
    /**
     * Holds only the most recent page handed to the adapter; appendPage replaces it rather than
     * adding to it.
     */
    private var hashtags = arrayListOf<CategoryItem>()
    /**
     * The next page to request; it starts at 1, refresh and retry reset it to 1, and each
     * appendPage moves it on by one.
     */
    private var currentPage = 1

    //views declarations
    private var isLoading = false
    /**
     * Recomputed from the total item count on every appendPage; it stays 0 until the first page
     * arrives, so scrolling cannot page before then.
     */
    private var totalPages = 0
    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var hashtagAdapter: HashtagCategoryAdapter
    private lateinit var progressBar: ProgressBar
    private lateinit var swipeRefresh: SwipeRefreshLayout

    //Empty loading view
    private lateinit var errorLayout: ConstraintLayout
    private lateinit var errorTitle: TextView
    private lateinit var errorDescription: TextView
    private lateinit var errorImage: ImageView
    private lateinit var retryButton: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_hashtag_category, container, false)
        initViews()

        //------------------------------------------------------------//
        // requesting contents
        //------------------------------------------------------------//

        val repository  = HashTagCache.instance!!
        // A non-empty delivery is shown at once; an empty one triggers a request for page 1 with
        // the centre progress bar shown, since the list is still empty.
        repository.deliverCategories(object : HashTagCache.CategoryListCallback {
            override fun onCategories(arrData: ArrayList<CategoryItem>, totalCount: Int) {

                if (arrData.isNotEmpty()) {
                    appendPage(arrData, totalCount)

                }
                else {
                    fetchHashtags(true)
                }
            }
        })

        // pagination
        
        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false once the list cannot move further down, meaning
                // the user has reached its bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    // Pages load while currentPage does not exceed totalPages; with totalPages 3,
                    // pages 2 and 3 are requested, then currentPage becomes 4 and paging stops.
                    if (!isLoading && totalPages >= currentPage) {
                        isLoading = true
                        hashtagAdapter.addLoadMore()
                        // Scrolls to the load-more row just added so it is visible.
                        this@HashtagCategoryFragment.recyclerView.scrollToPosition(hashtagAdapter.itemCount - 1)

                        fetchHashtags(false)
                    }
                }
            }
        })

        // refrezh layout
        swipeRefresh.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // The adapter is emptied and paging restarts from page 1; the progress bar stays
                // hidden because the refresh spinner already shows loading.
                hashtagAdapter.clear()
                currentPage = 1
                fetchHashtags(false)
            }
        })

        // handling errorslayout
        retryButton.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // Retry repeats the start-up path: the cache first, then page 1 from the
                // repository if the cache delivers nothing; appendPage hides the error layout on
                // success.
                hashtagAdapter.clear()
                currentPage = 1

                val repository  = HashTagCache.instance!!
                repository.deliverCategories(object : HashTagCache.CategoryListCallback {
                    override fun onCategories(arrData: ArrayList<CategoryItem>, totalCount: Int) {

                        if (arrData.isNotEmpty()) {
                            appendPage(arrData, totalCount)
                        }
                        else {
                            fetchHashtags(true)
                        }
                    }
                })
            }
        })


        return rootView
    }

    private fun initViews(){
        recyclerView = rootView.findViewById(R.id.recyclerHashTagCategory)
        hashtagAdapter = HashtagCategoryAdapter(activity!!, arrayListOf())
        var mLayoutManager = LinearLayoutManager(activity!!)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = hashtagAdapter

        progressBar = rootView.findViewById(R.id.progressLoadData)

        // A ChasingDots sprite replaces the bar's default indeterminate animation; the bar stays
        // hidden until fetchHashtags shows it for a first load.
        val progressDrawable: Sprite = ChasingDots()
        progressDrawable.setColor(resources.getColor(R.color.color_black))
        progressBar.indeterminateDrawable = progressDrawable
        progressBar.visibility = View.GONE

        swipeRefresh = rootView.findViewById(R.id.swipeToRefresh)

        errorLayout = rootView.findViewById(R.id.clError)
        errorTitle = rootView.findViewById(R.id.txtErrorTitle)
        errorDescription = rootView.findViewById(R.id.txtErrorDes)
        errorImage = rootView.findViewById(R.id.imgErrorImage)
        retryButton = rootView.findViewById(R.id.txtRetry)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * isInit is true only when the cache delivered nothing at start-up or retry, the case where
     * the centre progress bar is shown.
     */
    private fun fetchHashtags(isInit: Boolean){
        if (isInit) {
            progressBar.visibility = View.VISIBLE
        }

        val repository = CategoryRepository.instance!!
        repository.fetchCategories(currentPage, object : CategoryRepository.ItemsCallback<CategoryItem?>{

            override fun onError(msg: String?) {
                progressBar.visibility = View.GONE

                // On failure the load-more row is removed and isLoading cleared, and because
                // currentPage was not advanced, scrolling to the bottom again requests the same
                // page.
                hashtagAdapter.removeLoadMore()
                isLoading = false

                if (swipeRefresh.isRefreshing) {
                    swipeRefresh.isRefreshing = false
                }

                // The error layout appears only when nothing is listed, so a failed later page
                // leaves the loaded items on screen.
                if (hashtagAdapter.itemCount <= 0) {
                    errorLayout.visibility = View.VISIBLE

                    // Only this exact message gets the offline text and image; any other message
                    // gets the generic error. The drawables come through the view's resources,
                    // because an answer may arrive after the fragment has left its activity.
                    if (!msg.isNullOrEmpty() && msg == AppConstants.MSG_NO_CONNECTION_HINT) {
                        errorTitle.text = AppConstants.MSG_NO_INTERNET
                        errorDescription.text = AppConstants.MSG_NO_CONNECTION_HINT
                        errorImage.setImageDrawable(ResourcesCompat.getDrawable(errorImage.resources, R.drawable.ic_wifi_network_off, null))
                        retryButton.visibility = View.VISIBLE
                    } else {
                        errorTitle.text = AppConstants.MSG_GENERIC_ERROR
                        errorDescription.text = AppConstants.MSG_UNKNOWN_ERROR
                        errorImage.setImageDrawable(ResourcesCompat.getDrawable(errorImage.resources, R.drawable.ic_error, null))
                        retryButton.visibility = View.VISIBLE
                    }
                }
            }

            override fun onSuccess(arrData: ArrayList<CategoryItem?>, totalCount: Int) {
                // Null entries from the repository are dropped before the page reaches the
                // adapter.
                appendPage(ArrayList(arrData.filterNotNull()), totalCount)
            }
        })
    }
    private fun appendPage(data: ArrayList<CategoryItem>, totalCount: Int){
        errorLayout.visibility = View.GONE
        progressBar.visibility = View.GONE

        // For example, if PAGE_LIMIT were 20, a totalCount of 45 gives ceil(2.25) = 3 pages; a
        // totalCount of 0 gives 0, which stops further paging.
        totalPages = ceil(totalCount.toDouble() / AppConstants.PAGE_LIMIT).toInt()

        // The placeholder row added by the scroll listener is taken out before the new items are
        // added.
        hashtagAdapter.removeLoadMore()

        hashtags = ArrayList(data)
        hashtagAdapter.addAllItem()
        hashtagAdapter.addItems(hashtags) // append new data
        // Advancing only after the items are added means the next scroll request asks for the page
        // after this one; cache deliveries advance it too.
        currentPage += 1
        isLoading = false

        if (swipeRefresh.isRefreshing) {
            swipeRefresh.isRefreshing = false
        }
    }

}
