/*
 * Shows a searchable list of every hashtag subcategory loaded through ApiClient. The screen also
 * has a loading spinner, an error panel with a retry button, a filter bottom sheet and an optional
 * banner ad. onCreate calls initViews first, because initViews creates the empty adapter and finds
 * every view that the later !! calls depend on. After that, onCreate wires the search field and
 * starts loadCategories. A successful load puts the items into the adapter and slides the search
 * bar down, and when that slide ends the list fades in. Typed text is passed to the adapter's
 * filter, and the search delegate switches the shared error panel between hidden and a "no data"
 * message.
 */
package com.welritec.caption.Activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator

import com.welritec.Application.MyApplication
import com.welritec.caption.R
import com.welritec.caption.interFace.FastScrollRecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.github.ybq.android.spinkit.sprite.Sprite
import com.github.ybq.android.spinkit.style.ChasingDots

import app.caption.model.ApiClient
import app.caption.model.AppConstants
import app.caption.model.SubCategory
import app.fastscroll.FastScrollDecoration
import app.hashtag.adapter.HashtagSearchAdapter

import java.util.ArrayList

/**
 * Every view field is nullable and stays null until initViews assigns it, so nothing may touch the
 * fields before onCreate has called initViews.
 */
class HashtagAllSubCategoryActivity : AppCompatActivity() {
    /**
     * Created with an empty list in initViews and refilled on each successful load; the filter
     * watcher null-checks it, while every other use asserts it with !!.
     */
    private var mAdapterHashtag: HashtagSearchAdapter? = null
    /**
     * The sheet starts hidden; the filter icon expands it, and the back button or home arrow hides
     * it again.
     */
    private var sheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    // UI Components
    private var toolbar: Toolbar? = null
    private var recyclerAllCategory: FastScrollRecyclerView? = null
    private var clSearch: ConstraintLayout? = null
    private var progressLoadData: ProgressBar? = null
    private var imgFilter: ImageView? = null
    private var viewBack: View? = null
    private var clBottomSheet: ConstraintLayout? = null
    private var edtSearch: EditText? = null
    private var viewSearchLine: View? = null
    private var viewLine: View? = null
    private var imgClear: ImageView? = null

    /**
     * One panel is shared by load failures and empty search results, so each path rewrites the
     * image, both texts and the retry visibility instead of relying on what was shown before.
     */
    private var clError: ConstraintLayout? = null

    private var txtErrorTitle: TextView? = null
    private var txtErrorDes: TextView? = null
    private var imgErrorImage: ImageView? = null
    private var txtRetry: TextView? = null
    /**
     * This is the banner container; it stays null if initViews never ran, which is why onDestroy
     * checks it before destroying banners.
     */
    private var clAds: LinearLayout? = null

    /**
     * Order matters: initViews must come before the watchers and setSearchDelegate, since those
     * use fields and an adapter that initViews creates.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboardpage)
        initViews()

        // Each keystroke filters with the trimmed text, so "  travel " and "travel" give the same
        // result.
        edtSearch!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (mAdapterHashtag != null) mAdapterHashtag!!.filter(s.toString().trim())
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        loadCategories()


        // Expanding the sheet also fires the sheet callback, which shows the viewBack backdrop.
        imgFilter!!.setOnClickListener(View.OnClickListener { view: View? ->
            sheetBehavior!!.setState(
                BottomSheetBehavior.STATE_EXPANDED
            )
        })

        // Retry reruns the whole load and shows the spinner again; the error panel stays visible
        // until a success hides it or another error rewrites it.
        txtRetry!!.setOnClickListener(View.OnClickListener { view: View? -> loadCategories() })
        // onResultsChanged(false) reuses the error panel as an empty-results message, and
        // onResultsChanged(true) hides the panel again.
        mAdapterHashtag!!.setSearchDelegate(object : HashtagSearchAdapter.SearchDelegate {
            override fun onResultsChanged(hasResults: Boolean) {
                if (hasResults) {
                    clError!!.setVisibility(View.GONE)
                } else {
                    clError!!.setVisibility(View.VISIBLE)
                    imgErrorImage!!.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.no_data,
                            null
                        )
                    )
                    txtErrorTitle!!.setText("No category found")
                    txtErrorDes!!.setText("try to finding somethings else")
                    // Retry is hidden here because this empty state comes from the filter, not
                    // from a failed load.
                    txtRetry!!.setVisibility(View.GONE)
                }
            }
        })
        // A second watcher drives the clear icon and divider; text that is only whitespace, such
        // as "   ", counts as empty and hides both.
        edtSearch!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.trim().isEmpty()) {
                    viewLine!!.setVisibility(View.GONE)
                    imgClear!!.setVisibility(View.GONE)
                } else {
                    viewLine!!.setVisibility(View.VISIBLE)
                    imgClear!!.setVisibility(View.VISIBLE)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // Clearing the text fires both watchers with "", which filters with an empty string and
        // hides the clear icon and line.
        imgClear!!.setOnClickListener(View.OnClickListener { view: View? -> edtSearch!!.getText().clear() })
    }

    /**
     * Builds the list with an empty adapter, finds and hides the views that the load and
     * animations reveal later, and sets up the toolbar, bottom sheet and ad.
     */
    fun initViews() {
        // Initialize the RecyclerView and related components
        recyclerAllCategory = findViewById<FastScrollRecyclerView?>(R.id.recyclerAllCategory)
        // The list stays hidden until fadeInRecyclerList makes it visible at the start of its
        // fade.
        recyclerAllCategory!!.setVisibility(View.GONE)
        viewLine = findViewById<View?>(R.id.viewLine)
        val layoutManager = LinearLayoutManager(this)
        recyclerAllCategory!!.setLayoutManager(layoutManager)
        recyclerAllCategory!!.setItemAnimator(DefaultItemAnimator())
        // An empty list gives the adapter an existing object, so the filter and search delegate
        // can be wired before any data arrives.
        mAdapterHashtag = HashtagSearchAdapter(this, ArrayList<SubCategory>())
        recyclerAllCategory!!.setAdapter(mAdapterHashtag!!)


        val fastScrollDecoration = FastScrollDecoration(this@HashtagAllSubCategoryActivity)
        recyclerAllCategory!!.addItemDecoration(fastScrollDecoration)


        // Initialize other UI components
        progressLoadData = findViewById<ProgressBar?>(R.id.progressLoadData)
        // A ChasingDots sprite tinted with colorAccent replaces the spinner's default
        // indeterminate drawable.
        val chasingDots: Sprite = ChasingDots()
        chasingDots.setColor(getResources().getColor(R.color.colorAccent))
        progressLoadData!!.setIndeterminateDrawable(chasingDots)

        // The spinner stays hidden until loadCategories shows it.
        progressLoadData!!.setVisibility(View.GONE)
        edtSearch = findViewById<EditText?>(R.id.edtSearch)
        toolbar = findViewById<Toolbar?>(R.id.toolbar)
        val toolHeader = findViewById<TextView>(R.id.txtMainTitle)

        toolHeader.setTypeface(MyApplication.getInstance()!!.getHeaderFace())
        toolHeader.setText("All")
        setSupportActionBar(toolbar)

        toolbar!!.setNavigationIcon(R.drawable.ic_back_arrow)
        toolbar!!.setContentInsetStartWithNavigation(0)
        toolbar!!.setTitleTextColor(Color.WHITE)

        // The title is blanked because txtMainTitle already shows "All".
        getSupportActionBar()!!.setTitle("") // Set title explicitly
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true) // Enable Up button

        imgFilter = findViewById<ImageView?>(R.id.imgFillter)
        imgFilter!!.setVisibility(View.GONE)
        viewBack = findViewById<View?>(R.id.viewBack)
        clSearch = findViewById<ConstraintLayout?>(R.id.clSearch)
        // The search bar and its underline stay hidden until showSearchBar reveals them as its
        // slide starts.
        clSearch!!.setVisibility(View.GONE)

        viewSearchLine = findViewById<View?>(R.id.viewSearchLine)
        viewSearchLine!!.setVisibility(View.GONE)
        imgClear = findViewById<ImageView?>(R.id.imgClear)
        imgClear!!.setVisibility(View.GONE)



        clBottomSheet = findViewById<ConstraintLayout?>(R.id.ClBottomSheet)
        // BottomSheetBehavior.from needs the view's parent to be a CoordinatorLayout with a bottom
        // sheet behavior attached, or it throws.
        sheetBehavior = BottomSheetBehavior.from(clBottomSheet!!)
        sheetBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            // viewBack is a backdrop shown only in the expanded state and removed when hidden;
            // dragging, settling and collapsed leave it as it was.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> viewBack!!.setVisibility(View.VISIBLE)
                    BottomSheetBehavior.STATE_HIDDEN -> viewBack!!.setVisibility(View.GONE)
                    else -> {}
                }
            }
        })
        sheetBehavior!!.setState(BottomSheetBehavior.STATE_HIDDEN)
        sheetBehavior!!.setHideable(true)

        clError = findViewById<ConstraintLayout?>(R.id.clError)
        txtErrorTitle = findViewById<TextView?>(R.id.txtErrorTitle)
        txtErrorDes = findViewById<TextView?>(R.id.txtErrorDes)
        imgErrorImage = findViewById<ImageView?>(R.id.imgErrorImage)
        txtRetry = findViewById<TextView?>(R.id.txtRetry)

        clAds = findViewById<LinearLayout?>(R.id.clAdsHashAll)
        // In offline mode the ad container is removed; otherwise a banner is loaded into it.
        if (AppConstants.isOffline) {
            clAds!!.setVisibility(View.GONE)
        } else {
            MyApplication.getInstance()!!.admobUtils.loadBanner(clAds!!, "")
        }
    }


    /**
     * Shows the spinner and requests the subcategories; each result path hides the spinner again.
     */
    fun loadCategories() {
        progressLoadData!!.setVisibility(View.VISIBLE)
        ApiClient.getInstance()!!.fetchSubCategories(
            0,
            0,
            true,
            object : ApiClient.SubCategoryCallback<SubCategory> {
                // On failure the list and its items stay as they were, and only the error panel
                // changes.
                override fun onError(errorMessage: String) {
                    // Hide loading spinner
                    progressLoadData!!.setVisibility(View.GONE)

                    // Show error layout
                    clError!!.setVisibility(View.VISIBLE)


                    // Handle specific error cases
                    if (!errorMessage.isEmpty() && errorMessage == AppConstants.MSG_NO_CONNECTION_HINT) {
                        // Update error message for no internet
                        txtErrorTitle!!.setText(AppConstants.MSG_NO_INTERNET)
                        txtErrorDes!!.setText(AppConstants.MSG_NO_CONNECTION_HINT)
                        imgErrorImage!!.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                getResources(),
                                R.drawable.ic_no_internet,
                                null
                            )
                        )
                        txtRetry!!.setVisibility(View.VISIBLE)
                    } else {
                        // Handle other error cases
                        txtErrorTitle!!.setText(AppConstants.MSG_GENERIC_ERROR)
                        txtErrorDes!!.setText(AppConstants.MSG_UNKNOWN_ERROR)
                        imgErrorImage!!.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                getResources(),
                                R.drawable.error_icon,
                                null
                            )
                        )
                        txtRetry!!.setVisibility(View.VISIBLE)
                    }
                }

                // Installs a new LinearLayoutManager, replacing the one from initViews, and then
                // hands the loaded items to the adapter.
                override fun onSuccess(arrData: ArrayList<SubCategory>, count: Int) {
                    val layoutManager = LinearLayoutManager(this@HashtagAllSubCategoryActivity)
                    recyclerAllCategory!!.setLayoutManager(layoutManager)
                    // Update the adapter with the loaded data
                    mAdapterHashtag!!.updateItems(arrData)
                    // This starts the slide-then-fade chain and runs on every success, so a retry
                    // that succeeds replays the animation.
                    showSearchBar()
                    // Hide the error layout and progress bar
                    clError!!.setVisibility(View.GONE)
                    progressLoadData!!.setVisibility(View.GONE)
                }
            })
    }

    /**
     * Fades the list from alpha 0 to 1 over 300 ms; making it visible in onAnimationStart means it
     * first appears at alpha 0 rather than flashing fully drawn.
     */
    private fun fadeInRecyclerList() {
        val fadeInAnimation = AnimationSet(true)
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        fadeIn.setDuration(300)

        // Show the list as soon as the fade-in starts
        fadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                recyclerAllCategory!!.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        // Add animation to set
        fadeInAnimation.addAnimation(fadeIn)

        // Start the fade-in animation
        recyclerAllCategory!!.startAnimation(fadeInAnimation)
    }

    /**
     * Slides the search bar and its underline down together, then starts the list fade once the
     * slide finishes.
     */
    private fun showSearchBar() {
        // Start 250px above the final position and slide down
        val slideDownAnimation = TranslateAnimation(
            0f,  // fromXDelta
            0f,  // toXDelta
            -250f,  // fromYDelta
            0f   // toYDelta
        )

        slideDownAnimation.setDuration(300) // Animation duration
        slideDownAnimation.setRepeatCount(0) // No repeat
        slideDownAnimation.setInterpolator(AccelerateDecelerateInterpolator())
        // fillAfter keeps the views at the end offset of 0, which is their resting layout
        // position.
        slideDownAnimation.fillAfter = true // Keep final position

        slideDownAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                clSearch!!.setVisibility(View.VISIBLE) // Show before animation starts
                viewSearchLine!!.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The list therefore appears only after the bar has arrived: a 300 ms slide
                // followed by a 300 ms fade, about 600 ms in all.
                fadeInRecyclerList()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        // Apply animations
        clSearch!!.startAnimation(slideDownAnimation)
        // Both views share one animation object; the listener only changes visibility and starts
        // the fade.
        viewSearchLine!!.startAnimation(slideDownAnimation)
    }

    /**
     * Releases the banner views when the screen is destroyed, but only if the ad container was
     * found.
     */
    public override fun onDestroy() {
        super.onDestroy()
        if (clAds != null) {
            MyApplication.getInstance()!!.admobUtils
                .destroyBanners(clAds!!)
        }
    }

    /**
     * The home arrow goes through onBackPressed, so it closes an expanded sheet first instead of
     * leaving the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * While the sheet is expanded, a back press only hides the sheet; the next back press leaves
     * the screen.
     */
    override fun onBackPressed() {
        if (sheetBehavior!!.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior!!.setState(BottomSheetBehavior.STATE_HIDDEN)
            return
        }

        super.onBackPressed()
    }
}
