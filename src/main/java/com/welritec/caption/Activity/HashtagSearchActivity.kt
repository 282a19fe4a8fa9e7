/*
 * Runs a hashtag search screen over HashtagSearchResultAdapter. A query from the
 * MaterialSearchView goes into performSearch, which shows the progress bar, sets the adapter title
 * and starts its filter; for an empty keyword it instead clears the results and shows a prompt
 * panel. The adapter reports back through an ErrorDelegate that hides the progress bar and, when
 * nothing matches, switches the panel to a no-results message via updateErrorView. onCreate binds
 * every view and builds the adapter before initSearchView, because the search listeners use those
 * fields as soon as they fire.
 */
package com.welritec.caption.Activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hashtag.adapter.HashtagSearchResultAdapter
import app.caption.model.HashTagItem
import app.ui.BaseActivity
import app.util.ViewHelper
import com.welritec.caption.R
import com.welritec.caption.Utils.Utility
import com.miguelcatalan.materialsearchview.MaterialSearchView

class HashtagSearchActivity : BaseActivity() {
    /**
     * Each lateinit view and the adapter is assigned in onCreate; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var txtErrorDes: TextView
    lateinit var imgErrorImage: ImageView
    lateinit var clError: ConstraintLayout
    lateinit var txtErrorTitle: TextView
    lateinit var mAdapterHashtag: HashtagSearchResultAdapter
    lateinit var recyclerHashTags: RecyclerView
    lateinit var progressLoadData: ProgressBar
    /**
     * Holds the last submitted query and is written only in onQueryTextSubmit; it is null on first
     * launch and is put back into the box when the search view opens.
     */
    private var searchQuery: String? = null
    var searchView: MaterialSearchView? = null

    fun initSearchView() {
        searchView = findViewById(R.id.search_view)
        searchView!!.setHintTextColor(Color.LTGRAY)
        searchView!!.dismissSuggestions()
        // The block is queued on the view's message queue, so the search view opens and gets its
        // text only after onCreate's setup has finished.
        searchView!!.post(object : Runnable {
            override fun run() {
                searchView!!.showSearch(false, true)
                searchView!!.setQuery(searchQuery, false)
            }
        })
        searchView!!.setOnBackClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        searchView!!.setBackgroundColor(getResources().getColor(android.R.color.transparent))
        searchView!!.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextChange(term: String): Boolean {
                // Live filtering while typing happens only when Utility.currentMode equals the
                // msg_search_instagram string. Otherwise only a submit starts a search.
                if (Utility.currentMode != getResources().getString(R.string.msg_search_instagram)) {
                    return false
                }
                performSearch(term)
                return false
            }

            // Only an exact empty string is rejected, with a toast and no search; a query of only
            // spaces is not equal to "" and goes on to performSearch.
            override fun onQueryTextSubmit(query: String): Boolean {
                if (query == "") {
                    Toast.makeText(
                        this@HashtagSearchActivity,
                        "Please enter search text",
                        Toast.LENGTH_LONG
                    ).show()
                    return false
                }
                searchQuery = query
                performSearch(query)
                // Keyboard and focus are dropped only on submit, not during live filtering in
                // onQueryTextChange.
                ViewHelper.instance.hideKeyboard(this@HashtagSearchActivity.currentFocus, this@HashtagSearchActivity)
                searchView!!.clearFocus()
                return false
            }
        })
    }

    /**
     * For example "river" makes the list visible, sets the adapter title to "river" and filters by
     * it, while null or "" hides the progress bar and list again, sets the title "Search", clears
     * the adapter and shows the prompt panel.
     */
    fun performSearch(keyword: String?) {
        progressLoadData.setVisibility(View.VISIBLE)
        if (!keyword.isNullOrEmpty()) {
            recyclerHashTags.setVisibility(View.VISIBLE)
            mAdapterHashtag.setTitle(keyword)
            mAdapterHashtag.getFilter().filter(keyword)
            clError.setVisibility(View.GONE)
        } else {
            progressLoadData.setVisibility(View.GONE)
            recyclerHashTags.setVisibility(View.GONE)
            mAdapterHashtag.setTitle("Search")
            mAdapterHashtag.clearHashTags()
            updateErrorView(false)
        }
        // A new delegate replaces the previous one on every call; on the non-empty path its
        // callbacks are what hide the progress bar again.
        mAdapterHashtag.setErrorDelegate(object : HashtagSearchResultAdapter.ErrorDelegate {
            override fun onResultsFound() {
                progressLoadData.setVisibility(View.GONE)
            }

            override fun onNoResults() {
                progressLoadData.setVisibility(View.GONE)
                updateErrorView(true)
            }
        })
    }

    /**
     * searched false shows the prompt with bg_magic, true shows the no-results text with bg; both
     * make clError visible.
     */
    fun updateErrorView(searched: Boolean) {
        if (!searched) {
            clError.setVisibility(View.VISIBLE)
            imgErrorImage.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.bg_magic, null)
            )
            txtErrorTitle.text = "Search a hashtag"
            txtErrorDes.text = "Ex: try \"river\" or \"mountain\""
            return
        }
        clError.setVisibility(View.VISIBLE)
        imgErrorImage.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.bg, null))
        txtErrorTitle.text = "No hashtags found"
        txtErrorDes.text = "try finding something else"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setupToolbar("Search")
        recyclerHashTags = findViewById(R.id.rv_hashtag)
        // The adapter starts from an empty list, so nothing is listed until the first filter runs.
        mAdapterHashtag = HashtagSearchResultAdapter(this, ArrayList(), HashtagClickListener())
        val layoutManager = LinearLayoutManager(this)
        recyclerHashTags.setLayoutManager(layoutManager)
        recyclerHashTags.setItemAnimator(DefaultItemAnimator())
        recyclerHashTags.setAdapter(mAdapterHashtag)
        progressLoadData = findViewById(R.id.pb_progress)
        progressLoadData.setVisibility(View.GONE)
        clError = findViewById(R.id.layout_error)
        imgErrorImage = findViewById(R.id.image_error)
        txtErrorTitle = findViewById(R.id.text_error_title)
        txtErrorDes = findViewById(R.id.text_error_desc)
        initSearchView()
    }

    public override fun onResume() {
        super.onResume()
    }

    /**
     * As a nested, non-inner class it holds no reference to the activity.
     */
    internal class HashtagClickListener : HashtagSearchResultAdapter.HashtagClickListener {
        override fun onHashtagClick(hashTagModel: HashTagItem) {
            // Clicks on search results are not handled here.
        }
    }
}
