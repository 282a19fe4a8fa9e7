/*
 * Shows one hashtag category: a horizontal strip of subcategories paged in from ApiClient, and a
 * ViewPager with one HashtagFragment per HashTagItem of the picked subcategory, taken from
 * HashTagCache or fetched through SubCategoryRepository and then cached. The selection lives in
 * the shared AppConstants.selectedTags list, which is reset on create and on each pick; the bottom
 * bar copies, shares, saves or extends it, or opens Instagram with it. On first display, one-time
 * tips flagged in HashTagPrefs run in a chain: options slide in, then the options tour, the strip
 * tip and the pager swipe tip. pagerAdapter exists only after showHashtagPages first runs.
 */
package com.welritec.caption.Activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.hashtag.adapter.HashtagPagerAdapter
import app.hashtag.adapter.HashtagSubCategoryAdapter
import app.bio.popular.HashtagFragment
import app.caption.model.AppConstants
import app.caption.model.ApiClient
import app.caption.model.HashTagCache
import app.caption.model.HashTagItem
import app.caption.model.HashtagCategoryType
import app.caption.model.Option
import app.caption.model.SubCategory
import app.caption.model.SubCategoryRepository
import app.caption.model.TagRecord
import app.util.HashTagPrefs
import app.util.ViewHelper
import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.caption.Utils.DigitTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.github.ybq.android.spinkit.sprite.Sprite
import com.github.ybq.android.spinkit.style.ChasingDots

class HashtagSubCategoryAndTagsActivity : AppCompatActivity() {
    /**
     * Read from EXTRA_CATEGORY_NAME in onCreate, before initViews puts it in the title view.
     */
    lateinit var categoryName: String
    /**
     * Parent id for the strip request; when the screen is opened from saved tags, it is loaded
     * directly as a subcategory id.
     */
    var categoryId = 0

    lateinit var mainTitleView: TextView
    lateinit var subCategoryRecycler: RecyclerView
    lateinit var subCategoryAdapter: HashtagSubCategoryAdapter
    lateinit var selectAllLayout: ConstraintLayout
    lateinit var tagsPager: ViewPager
    lateinit var copyLayout: ConstraintLayout
    lateinit var instagramLayout: ConstraintLayout
    lateinit var shareLayout: ConstraintLayout
    lateinit var favLayout: ConstraintLayout
    /**
     * Strip paging state: isLoading blocks a second request while one is pending, pageNumber is
     * the next page to ask for (starting at 1 and advanced in onPageLoaded), and totalPages is
     * derived there from the reported total; while totalPages is 0 the scroll listener requests
     * nothing.
     */
    var isLoading = false
    var pageNumber = 1
    var totalPages = 0
    lateinit var loadProgress: ProgressBar
    /**
     * Set once the strip tip has played, so that loadHashtagsFromServer can still start the swipe
     * tip when its pages arrive later.
     */
    private var swipeTipPending = false

    /**
     * From EXTRA_IS_FROM_ALL: the strip is hidden, the category id is loaded directly and the
     * strip tip is skipped.
     */
    private var isFromSavedTags = false

    lateinit var errorLayout: ConstraintLayout

    lateinit var errorImage: ImageView
    lateinit var errorTitleView: TextView
    lateinit var errorDescView: TextView
    lateinit var retryView: TextView

    lateinit var toolbar: Toolbar
    lateinit var optionsLayout: ConstraintLayout
    lateinit var optionsView: View

    lateinit var pagerAdapter: HashtagPagerAdapter

    lateinit var backView: View

    lateinit var selectionImage: ImageView
    lateinit var swipeTipImage: ImageView

    lateinit var animLayout: ConstraintLayout

    lateinit var pageCountLayout: ConstraintLayout
    lateinit var pageCountView: TextView
    /**
     * Multiplier for each fake-drag step: 1 from animation start and -1 on a repeat; with
     * repeatCount 0 no repeat happens, so it stays 1.
     */
    private var scrollDirection = 0
    /**
     * One animator is reused for every swipe demo; its listeners are cleared before each run so
     * they do not pile up.
     */
    private var scrollAnimator = ValueAnimator()
    /**
     * False until the first pager fade-in ends; while false, pages fade in and trigger the options
     * tour, and strip pages slide in before onPageLoaded runs.
     */
    private var entryAnimated = false

    lateinit var sheetBehavior: BottomSheetBehavior<LinearLayout>
    lateinit var bottomSheetLayout: LinearLayout

    var adsLayout: ConstraintLayout? = null
    lateinit var pageDisableView: View
    lateinit var disableView: View

    lateinit var subcategoryTipImage: ImageView
    lateinit var tipsLayer: ConstraintLayout
    private lateinit var okayButton: TextView
    lateinit var hintDescView: TextView


    /**
     * A fifth of the options bar width and half the tips icon width, measured once in
     * animateOptionsIn; the tips pointer sits at itemWidth/2 - iconWidth + slot*itemWidth, so a
     * 1000 px bar and an 80 px icon give 60 px for slot 0 and 260 px for slot 1.
     */
    private var itemWidth = 0
    private var iconWidth = 0

    lateinit var tipsImage: ImageView

    lateinit var overlayView: View
    lateinit var selectedCountView: DigitTextView
    lateinit var tipsView: View
    lateinit var tipsView2: View


    /**
     * animate view pager to swipe effect with animation
     * Param pager pass pager object
     * Param step maximum drag offset applied per animation update
     * Param speedInMillis Specify animation duration
     */
    fun startPagerScroll(pager: ViewPager?, step: Int, speedInMillis: Int) {
        // A second call while a demo is running is ignored rather than restarted.
        if (scrollAnimator.isRunning()) {
            return
        }
        if (pager != null) {
            // getChildCount counts the pager's attached page views, not the adapter's pages; with
            // one or none there is nothing to swipe toward.
            if (pager.getChildCount() > 1) {
                scrollAnimator.removeAllUpdateListeners()
                scrollAnimator.removeAllListeners()
                // The value runs from 0 to -step over the duration, for example 0 to -11 px when
                // called from showSwipeTip.
                scrollAnimator.setIntValues(0, -step)
                scrollAnimator.setDuration(speedInMillis.toLong())
                scrollAnimator.setRepeatCount(0)
                scrollAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                        val value: Int = (valueAnimator.getAnimatedValue() as Int)
                        // fakeDragBy receives the current animated value on each frame rather than
                        // a difference, so the offsets add up over the frames into the visible
                        // swipe.
                        val scroll: Float = (value * scrollDirection).toFloat()
                        pager.beginFakeDrag()
                        pager.fakeDragBy(scroll)
                    }
                })
                scrollAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        scrollDirection = 1
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Ending the fake drag hands the pager back to its own settling.
                        pager.endFakeDrag()
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        scrollDirection = -1
                    }
                })
                scrollAnimator.start()
            }
        }
    }

    /**
     * count copies and open the rating or update screen once a count passes its limit
     */
    private fun promptHashtagUpdate() {
        val instance: HashTagPrefs = HashTagPrefs.getInstance()!!
        // The rate counter only advances while rateIsNaver is set and isUpdateRateDate is
        // not. The rate screen opens on the third counted copy and on every later one.
        if (instance.getBoolean(instance.rateIsNaver) && !instance.getBoolean(instance.isUpdateRateDate)) {
            instance.putInt(instance.rateCopyCount, instance.getInt(instance.rateCopyCount) + 1)
            instance.commit()

            if (instance.getInt(instance.rateCopyCount) > 2) {
                // The screen type goes in EXTRA_DIALOG_TYPE: rateType here and updateType below.
                val intent = Intent(this@HashtagSubCategoryAndTagsActivity, HashtagUpdateActitivy::class.java)
                intent.putExtra(AppConstants.EXTRA_DIALOG_TYPE, HashtagCategoryType.rateType)
                startActivity(intent)
            }
        }

        // The share counter advances while isSaveNaver is unset. The update screen opens on the
        // eleventh counted copy and on every later one.
        if (!instance.getBoolean(instance.isSaveNaver)) {
            instance.putInt(instance.shareCount, instance.getInt(instance.shareCount) + 1)
            instance.commit()

            // Both checks can pass on one copy, in which case the rate screen and then the update
            // screen are started back to back.
            if (instance.getInt(instance.shareCount) > 10) {
                val intent = Intent(this@HashtagSubCategoryAndTagsActivity, HashtagUpdateActitivy::class.java)
                intent.putExtra(AppConstants.EXTRA_DIALOG_TYPE, HashtagCategoryType.updateType)
                startActivity(intent)
            }
        }
    }

    fun showDisableView() {
        disableView.setVisibility(View.VISIBLE)
    }

    fun hideDisableView() {
        disableView.setVisibility(View.GONE)
    }

    /**
     * Builds a fresh list of three drawable ids on every read; the strip adapter receives it once
     * in initViews.
     */
    val subcategoryIcons: ArrayList<Int>
        get() {
            val resIds: ArrayList<Int> = ArrayList<Int>()
            resIds.add(R.drawable.image_1)
            resIds.add(R.drawable.image_2)
            resIds.add(R.drawable.image_3)

            return resIds
        }


    /**
     * Loads the tags of one subcategory. On success the items are cached by id, one page is shown
     * per item, and the swipe tip runs if it is pending and there are more than two pages; on
     * error the matching error panel replaces the pager.
     */
    private fun loadHashtagsFromServer(categoryId: Int) {
        SubCategoryRepository.instance!!.fetchSubCategories(categoryId, object : SubCategoryRepository.SubCategoryCallback<HashTagItem?> {
            override fun onSuccess(arrData: ArrayList<HashTagItem?>, count: Int) {
                errorLayout.setVisibility(View.GONE)

                // Null entries are dropped before caching, so a later pick of the same id in the
                // strip listener reads these items from HashTagCache instead of the network.
                HashTagCache.instance!!.cacheHashTags(ArrayList(arrData.filterNotNull()), categoryId)
                val fragments: ArrayList<HashtagFragment> = ArrayList<HashtagFragment>()

                for (i in arrData.indices) {
                    val hashTagItem: HashTagItem = arrData.get(i)!!
                    fragments.add(HashtagFragment.newInstance(hashTagItem))
                }

                showHashtagPages(fragments)

                if (isSwipeTipPending && fragments.size > 2) {
                    showSwipeTip(true)
                }
            }

            override fun onError(message: String?) {
                loadProgress.setVisibility(View.GONE)
                errorLayout.setVisibility(View.VISIBLE)

                // The offline case hides retry and the generic case shows it; retry, where
                // onCreate wires it, reruns fetchHashtags for the strip.
                if (!message.isNullOrEmpty() && message == AppConstants.MSG_NO_CONNECTION_HINT) {
                    errorTitleView.setText(AppConstants.MSG_NO_INTERNET)
                    errorDescView.setText(AppConstants.MSG_NO_CONNECTION_HINT)
                    errorImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.img_noint, null))
                    retryView.setVisibility(View.GONE)
                } else {
                    errorTitleView.setText(AppConstants.MSG_GENERIC_ERROR)
                    errorDescView.setText(AppConstants.MSG_UNKNOWN_ERROR)
                    errorImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.server_error, null))
                    retryView.setVisibility(View.VISIBLE)
                }
                tagsPager.setVisibility(View.GONE)
            }
        })
    }

    /**
     * Binds every lateinit view that onCreate relies on and builds the strip; the loader starts
     * visible, while the error, count, animation and swipe-tip views start hidden.
     */
    fun initViews() {
        mainTitleView = findViewById<TextView>(R.id.txtMainTitle)
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_round_arrow_back_24)
        toolbar.setContentInsetStartWithNavigation(0)
        toolbar.setTitleTextColor(Color.WHITE)
        // The toolbar title stays empty because mainTitleView shows the category name in the
        // header typeface.
        getSupportActionBar()!!.setTitle("")
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)

        mainTitleView.setTypeface(MyApplication.getInstance()!!.getHeaderFace())
        mainTitleView.setText(categoryName)

        selectionImage = findViewById<ImageView>(R.id.imgSelation)
        swipeTipImage = findViewById<ImageView>(R.id.imgSwipeTip)
        swipeTipImage.setVisibility(View.GONE)

        animLayout = findViewById<ConstraintLayout>(R.id.clAnim)
        animLayout.setVisibility(View.GONE)


        pageCountLayout = findViewById<ConstraintLayout>(R.id.clPageCount)
        pageCountView = findViewById<TextView>(R.id.txtPageCount)
        pageCountLayout.setVisibility(View.GONE)

        subcategoryTipImage = findViewById<ImageView>(R.id.imgSubcategoryTip)
        hintDescView = findViewById<TextView>(R.id.txtHintDes)

        errorLayout = findViewById<ConstraintLayout>(R.id.clError)

        errorTitleView = findViewById<TextView>(R.id.txtErrorTitle)
        errorDescView = findViewById<TextView>(R.id.txtErrorDes)
        errorLayout.setVisibility(View.GONE)

        errorImage = findViewById<ImageView>(R.id.imgErrorImage)

        retryView = findViewById<TextView>(R.id.txtRetry)

        backView = findViewById<View>(R.id.viewBack)
        overlayView = findViewById<View>(R.id.view)
        optionsView = findViewById<View>(R.id.viewOptions)

        optionsLayout = findViewById<ConstraintLayout>(R.id.clOptions)

        pageDisableView = findViewById<View>(R.id.disableViewPage)

        tipsView = findViewById<View>(R.id.viewTips)
        tipsView2 = findViewById<View>(R.id.viewTips2)


        subCategoryRecycler = findViewById<RecyclerView>(R.id.recyclerSubCategory)
        subCategoryAdapter = HashtagSubCategoryAdapter(this, ArrayList<SubCategory>(), subcategoryIcons,
                object : HashtagSubCategoryAdapter.SubCategorySelectionListener {
                    // A pick scrolls the strip to that item and empties the selection. It then
                    // shows the tags from HashTagCache if any are stored for the id, and otherwise
                    // loads them through loadHashtagsFromServer.
                    override fun onItemSelected(id: Int, position: Int) {
                        subCategoryRecycler.scrollToPosition(position)

                        // DigitTextView gets 25 here and 50 for select-all.
                        DigitTextView.setDuration(25)
                        // Assigning a new list drops all tags chosen under the previous
                        // subcategory.
                        AppConstants.selectedTags = ArrayList<String>()
                        updateSelectionState(false)

                        loadProgress.setVisibility(View.VISIBLE)

                        val hashtags: MutableList<HashTagItem> = HashTagCache.instance!!.getHashTags(id)

                        if (hashtags.size > 0) {
                            // The cache branch calls pagerAdapter.clear, so a page must have been
                            // shown before. The indicator is reset to 1 here because
                            // showHashtagPages does that only on its first, animated run.
                            pagerAdapter.clear()
                            val fragments: ArrayList<HashtagFragment> = ArrayList<HashtagFragment>()

                            for (i in hashtags.indices) {
                                val hashTagItem: HashTagItem = hashtags.get(i)
                                fragments.add(HashtagFragment.newInstance(hashTagItem))
                            }

                            showHashtagPages(fragments)
                            updatePageIndicator(1)
                        } else {
                            loadHashtagsFromServer(id)
                        }
                    }
                })
        val layoutManager: LinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        subCategoryRecycler.setLayoutManager(layoutManager)
        subCategoryRecycler.setItemAnimator(DefaultItemAnimator())
        subCategoryRecycler.setAdapter(subCategoryAdapter)

        selectAllLayout = findViewById<ConstraintLayout>(R.id.clSelectAll)

        selectedCountView = findViewById<DigitTextView>(R.id.txtCount)

        tagsPager = findViewById<ViewPager>(R.id.viewPager)
        // With saving from parent turned off, the pager's state is not part of the hierarchy's
        // saved state, so its pages come only from the loads in this class.
        tagsPager.setSaveFromParentEnabled(false)

        favLayout = findViewById<ConstraintLayout>(R.id.clFav)
        copyLayout = findViewById<ConstraintLayout>(R.id.clCopytoClip)
        instagramLayout = findViewById<ConstraintLayout>(R.id.clInstagram)

        shareLayout = findViewById<ConstraintLayout>(R.id.clShare)

        loadProgress = findViewById<ProgressBar>(R.id.progressLoadData)
        // A ChasingDots sprite in the accent color serves as the loader's indeterminate drawable.
        val chasingDots: Sprite = ChasingDots()
        chasingDots.setColor(getResources().getColor(R.color.accent))
        loadProgress.setIndeterminateDrawable(chasingDots)
        loadProgress.setVisibility(View.VISIBLE)

        disableView = findViewById<View>(R.id.viewDisable)

        tipsImage = findViewById<ImageView>(R.id.imgTips)
        tipsLayer = findViewById<ConstraintLayout>(R.id.clTipsLayer)
        okayButton = findViewById<TextView>(R.id.txtOkay)
    }

    /**
     * Replaces the pager adapter with one over the given fragments; null or empty input shows the
     * error panel instead, with whatever text it last held.
     */
    private fun showHashtagPages(hashtagFragments: ArrayList<HashtagFragment>?) {
        if (hashtagFragments != null && hashtagFragments.size > 0) {
            errorLayout.setVisibility(View.GONE)
            tagsPager.setVisibility(View.VISIBLE)

            pagerAdapter = HashtagPagerAdapter(hashtagFragments, getSupportFragmentManager())
            tagsPager.setAdapter(pagerAdapter)
            loadProgress.setVisibility(View.GONE)
            // First time only: the pager fades in over 300 ms, and when that ends the indicator
            // shows page 1, the options slide in and entryAnimated is set.
            if (!entryAnimated) {
                tagsPager.setVisibility(View.INVISIBLE)

                val set: AnimationSet = AnimationSet(true)
                val animation: AlphaAnimation = AlphaAnimation(0.0f, 1.0f)
                animation.setDuration(300)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        tagsPager.setVisibility(View.VISIBLE)
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        updatePageIndicator(1)
                        animateOptionsIn()

                        entryAnimated = true
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })
                set.addAnimation(animation)

                tagsPager.startAnimation(set)
            } else {
                tagsPager.setVisibility(View.VISIBLE)
                optionsLayout.setVisibility(View.VISIBLE)
                optionsView.setVisibility(View.VISIBLE)
            }
        } else {
            errorLayout.setVisibility(View.VISIBLE)
            tagsPager.setVisibility(View.GONE)
        }
    }

    /**
     * Slides the options bar up 200 px into place over 100 ms, with one animation object started
     * on both views. It then measures the bar to place the tips pointer and opens the options
     * tour.
     */
    private fun animateOptionsIn() {
        optionsLayout.setVisibility(View.INVISIBLE)
        optionsView.setVisibility(View.INVISIBLE)

        val animation: TranslateAnimation = TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f)
        animation.setDuration(100)
        animation.setRepeatCount(0)
        animation.setInterpolator(AccelerateDecelerateInterpolator())
        animation.setFillAfter(true)

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation) {
                optionsLayout.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(anim: Animation) {
                val vto: ViewTreeObserver = optionsLayout.getViewTreeObserver()
                // Toggling GONE and then VISIBLE requests a fresh layout, so the global layout
                // listener added next fires with measured widths.
                optionsLayout.setVisibility(View.GONE)
                optionsLayout.setVisibility(View.VISIBLE)

                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        itemWidth = optionsLayout.getMeasuredWidth() / 5
                        iconWidth = tipsImage.getMeasuredWidth() / 2

                        // The listener removes itself, so the measuring and the tour start run
                        // once per slide-in.
                        optionsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this)

                        // Places the pointer under slot 0 almost at once (5 ms), before the tour
                        // text appears.
                        val objectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(tipsImage, "translationX", (itemWidth / 2 - iconWidth).toFloat())
                        objectAnimator.setDuration(5)

                        objectAnimator.start()

                        showTipsOverlay()
                    }
                })
            }

            override fun onAnimationRepeat(anim: Animation) {
            }
        })

        optionsView.setVisibility(View.VISIBLE)

        optionsView.startAnimation(animation)
        optionsLayout.startAnimation(animation)
    }

    /**
     * Shows "index/count", for example "2/5", then hands the badge to ViewHelper.fadeOut with
     * 1500; with a single page nothing is shown.
     */
    private fun updatePageIndicator(index: Int) {
        if (pagerAdapter.getCount() > 1) {
            pageCountLayout.setVisibility(View.VISIBLE)

            pageCountView.setText(index.toString() + "/" + pagerAdapter.getCount().toString())

            ViewHelper.instance.fadeOut(pageCountLayout, 1500)
        }
    }

    /**
     * Requests page pageNumber of the strip for categoryId. showLoader doubles as the reload flag
     * of CategoryLoadCallback, so true replaces the strip and false appends to it.
     */
    private fun fetchHashtags(showLoader: Boolean) {
        if (showLoader) {
            loadProgress.setVisibility(View.VISIBLE)
        }

        ApiClient.getInstance()!!.fetchSubCategories(pageNumber, categoryId, false, CategoryLoadCallback(showLoader))
    }

    /**
     * Derives totalPages, shows the first subcategory's tags when reloading, then clears isLoading
     * and advances pageNumber for the next strip request.
     */
    private fun onPageLoaded(totalItems: Int, list: ArrayList<SubCategory>, reload: Boolean) {
        // The division is done in Double before rounding up: for example, 45 items with a
        // PAGE_LIMIT of 20 give 2.25, which rounds up to 3 pages.
        totalPages = Math.ceil(totalItems / (AppConstants.PAGE_LIMIT).toDouble()).toInt()

        // An empty list makes this throw; ApiClient reports an empty page as an error instead of
        // calling onSuccess.
        val cachedItem: MutableList<HashTagItem> = HashTagCache.instance!!.getHashTags(list.get(0).id)

        // Only a reload touches the pager; appended strip pages leave the shown tags alone.
        if (reload) {
            if (cachedItem.size > 0) {
                val fragments: ArrayList<HashtagFragment> = ArrayList<HashtagFragment>()

                for (i in cachedItem.indices) {
                    val hashTagItem: HashTagItem = cachedItem.get(i)
                    fragments.add(HashtagFragment.newInstance(hashTagItem))
                }

                showHashtagPages(fragments)
            } else {
                loadHashtagsFromServer(list.get(0).id)
            }
        }

        this.isLoading = false
        pageNumber++
    }

    /**
     * Shows the selection count on the counter and swaps the select icon: true shows
     * ic_select_tp_img and false shows select_all_img.
     */
    fun updateSelectionState(select: Boolean) {
        if (AppConstants.selectedTags.size <= 0) {
            selectedCountView.setValue(0)
        } else {
            selectedCountView.setValue(AppConstants.selectedTags.size)
        }

        if (select) {
            selectionImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_select_tp_img, null))
        } else {
            selectionImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.select_all_img, null))
        }
    }

    /**
     * Opens the save sheet for the current selection; the cancel and save listeners are set again
     * on every open, replacing the previous ones.
     */
    private fun showSaveTagsSheet() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)

        val headTitle: TextView = findViewById<TextView>(R.id.headTitle)
        headTitle.setText("Save " + AppConstants.selectedTags.size + " tags")

        val edtTitlet: EditText = findViewById<EditText>(R.id.edtTitlet)
        val dialogSaveText: TextView = findViewById<TextView>(R.id.dialogSaveText)

        // Cancel only hides the sheet; the typed title stays in the field for the next open.
        findViewById<TextView>(R.id.dialogCancelText).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
            }
        })
        dialogSaveText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The trimmed title must be non-empty. The Option label and each TagRecord
                // store the trimmed title. Each key is the tag followed by that title, for example
                // "#sun" + "Beach" gives "#sunBeach".
                if (edtTitlet.getText() != null && edtTitlet.getText().toString().trim().length > 0) {
                    // Each save inserts a new Option even when a bunch of that name exists, so a
                    // repeated name appears more than once in the spinner.
                    val op: Option = Option()
                    op.name = edtTitlet.getText().toString().trim()
                    op.save()

                    for (i in 0..<AppConstants.selectedTags.size) {
                        val tagRecord: TagRecord = TagRecord()
                        tagRecord.tagName = AppConstants.selectedTags.get(i)
                        tagRecord.tagValue = edtTitlet.getText().toString().trim()
                        tagRecord.tagKey = AppConstants.selectedTags.get(i) + edtTitlet.getText().toString().trim()
                        tagRecord.save()
                    }

                    val snackbar: Snackbar = Snackbar.make(v, "Tags saved!", Snackbar.LENGTH_LONG)
                    snackbar.show()

                    // Hiding the keyboard and closing the sheet wait 50 ms, after the snackbar has
                    // been shown.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            ViewHelper.instance.hideKeyboard(v, this@HashtagSubCategoryAndTagsActivity)
                            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                        }
                    }, 50)
                } else {
                    ViewHelper.instance.showSnackbar("Please enter bunch name", v)
                }
            }
        })

        val suggestionsLayout: ConstraintLayout = findViewById<ConstraintLayout>(R.id.suggestionsLayout)
        val suggestionSpinner: AppCompatSpinner = findViewById<AppCompatSpinner>(R.id.suggestionSpinner)

        suggestionsLayout.setVisibility(View.GONE)

        // Reads every saved Option each time the sheet opens; when there are none, the suggestion
        // row stays hidden.
        val options: MutableList<Option>? = SQLite.select().from(Option::class.java).queryList()
        if (options != null && options.size > 0) {
            suggestionsLayout.setVisibility(View.VISIBLE)

            val suggestions: ArrayList<String?> = ArrayList<String?>()

            for (i in options.indices) {
                suggestions.add(options.get(i).name)
            }

            // The placeholder at index 0 shifts the names by one, which SuggestionSelectListener
            // relies on by skipping position 0.
            suggestions.add(0, "Select bunch")

            val adapter: ArrayAdapter<String?> =
                ArrayAdapter<String?>(this, R.layout.spinner_item, suggestions)

            adapter.setDropDownViewResource(R.layout.dropdown_item)

            suggestionSpinner.setAdapter(adapter)

            suggestionSpinner.setOnItemSelectedListener(SuggestionSelectListener(edtTitlet, suggestions))
        }
    }

    /**
     * Read by loadHashtagsFromServer and written only by showSubcategoryTip after the strip tip
     * ends.
     */
    val isSwipeTipPending: Boolean
        get() = swipeTipPending

    fun setSwipeTipPending(swipeTipPending: Boolean) {
        this.swipeTipPending = swipeTipPending
    }

    /**
     * When the strip tip was already shown, or the screen came from saved tags, this goes straight
     * to the swipe tip. Otherwise it fades in the tip image and scrolls the strip 150 px right
     * and, 300 ms later, back. After another 1500 ms it fades the tip out, stores
     * isSubCategoryTips and marks the swipe tip pending.
     */
    private fun showSubcategoryTip() {
        val instance: HashTagPrefs = HashTagPrefs.getInstance()!!
        if (instance.getBoolean(instance.isSubCategoryTips) || isFromSavedTags) {
            // More than two attached page views is the condition for the swipe tip, both here and
            // after the strip tip.
            if (tagsPager.getChildCount() > 2) {
                showSwipeTip(true)
            }
        } else {
            subcategoryTipImage.setVisibility(View.GONE)

            ViewHelper.instance.fadeIn(subcategoryTipImage, 500)

            subCategoryRecycler.smoothScrollBy(150, 0)

            Handler().postDelayed(object : Runnable {
                override fun run() {
                    subCategoryRecycler.smoothScrollBy(-150, 0)

                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            ViewHelper.instance.fadeOut(subcategoryTipImage, 500)

                            val instance: HashTagPrefs = HashTagPrefs.getInstance()!!
                            instance.putBoolean(instance.isSubCategoryTips, true)
                            instance.commit()

                            // The pending flag covers pages that are still loading:
                            // loadHashtagsFromServer checks it when they arrive.
                            setSwipeTipPending(true)

                            if (tagsPager.getChildCount() > 2) {
                                showSwipeTip(true)
                            }
                        }
                    }, 1500)
                }
            }, 300)
        }
    }

    /**
     * showMore true plays the gesture twice, the second time from a call delayed by 1200 ms with
     * showMore false.
     */
    private fun showSwipeTip(showMore: Boolean) {
        val instance: HashTagPrefs = HashTagPrefs.getInstance()!!
        // The whole gesture runs only until isSwipTips is stored. After 85 ms the hand image
        // slides 300 px left over 1 s while the pager is fake-dragged for 850 ms.
        if (!instance.getBoolean(instance.isSwipTips)) {
            animLayout.setVisibility(View.VISIBLE)
            pageDisableView.setVisibility(View.VISIBLE)

            Handler().postDelayed(object : Runnable {
                override fun run() {
                    swipeTipImage.setVisibility(View.VISIBLE)

                    val handSlide: TranslateAnimation = TranslateAnimation(0f, -300f, 0f, 0f)
                    handSlide.setDuration(1000)
                    handSlide.setRepeatCount(0)
                    handSlide.setFillAfter(true)

                    ViewHelper.instance.fadeOut(swipeTipImage, 850)

                    animLayout.startAnimation(handSlide)
                }
            }, 85)

            // Each frame drags by up to 11 px for 850 ms, the same time the hand image takes to
            // fade out.
            startPagerScroll(tagsPager, 11, 850)

            if (showMore) {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        // The hand snaps back to its start in 10 ms before the replay.
                        val move: TranslateAnimation = TranslateAnimation(-300f, 0f, 0f, 0f)
                        move.setDuration(10)
                        move.setRepeatCount(0)
                        move.setFillAfter(true)

                        animLayout.startAnimation(move)

                        // The replay runs before isSwipTips is stored, so its check still passes;
                        // storing the flag first would skip it.
                        showSwipeTip(false)

                        val instance: HashTagPrefs = HashTagPrefs.getInstance()!!
                        instance.putBoolean(instance.isSwipTips, true)
                        instance.commit()
                    }
                }, 1200)
            }
        }

        // These run right after the scheduling above, not when the gesture ends, and they also run
        // when the tip has already been seen.
        pageDisableView.setVisibility(View.GONE)

        if (adsLayout != null) {
            adsLayout!!.setVisibility(View.GONE)
        }
    }

    /**
     * On the first run this shows the tips layer with the first hint and fades it in, and the okay
     * button then walks through the steps. Once isOptionsTips is stored, this moves straight on to
     * the strip tip.
     */
    private fun showTipsOverlay() {
        val instance: HashTagPrefs = HashTagPrefs.getInstance()!!
        if (!instance.getBoolean(instance.isOptionsTips)) {
            tipsLayer.setVisibility(View.VISIBLE)
            tipsView.setVisibility(View.VISIBLE)
            tipsView2.setVisibility(View.VISIBLE)
            hintDescView.setText("Select all tags")

            val fadeIn: Animation =
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in)

            tipsLayer.startAnimation(fadeIn)
            tipsView.startAnimation(fadeIn)
        } else {
            showSubcategoryTip()
        }
    }

    /**
     * An open sheet closes first. While the tips layer is visible, back does nothing, so the tour
     * has to be finished with the okay button.
     */
    override fun onBackPressed() {
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        } else {
            if (tipsLayer.getVisibility() == View.VISIBLE) {
                return
            }

            super.onBackPressed()
        }
    }

    /**
     * Reads the extras, resets the selection and binds the views, then wires the tour, the loads
     * and every button before setting up the sheet and the banner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_hashtag_subcategory)

        val extras: Bundle? = getIntent().getExtras()
        if (extras != null) {
            categoryName = extras.getString(AppConstants.EXTRA_CATEGORY_NAME)!!
            categoryId = extras.getInt(AppConstants.EXTRA_CATEGORY_ID)

            if (extras.containsKey(AppConstants.EXTRA_IS_FROM_ALL)) {
                isFromSavedTags = extras.getBoolean(AppConstants.EXTRA_IS_FROM_ALL)
            }
        }

        // The shared selection starts empty each time this screen is opened.
        AppConstants.selectedTags = ArrayList<String>()

        initViews()

        // Captured by the okay listener; Kotlin keeps a captured var in a shared holder, so the
        // step survives from click to click.
        var step = 1

        okayButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var hintText: String = ""
                // The default target is slot 4; steps 1 to 4 replace it with slots 1 to 4, so the
                // click after Done animates to where the pointer already is.
                var objectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(tipsImage, "translationX",
                    (itemWidth / 2 - iconWidth + (itemWidth * 4)).toFloat())

                // Step 1 points at slot 1: for example, itemWidth 200 and iconWidth 40 give 100 -
                // 40 + 200 = 260 px.
                if (step == 1) {
                    step++

                    objectAnimator = ObjectAnimator.ofFloat(tipsImage, "translationX",
                        (itemWidth / 2 - iconWidth + itemWidth).toFloat())

                    hintText = "Copy tag & open Instagram"
                } else if (step == 2) {
                    step++

                    hintText = "Copy selected tags"

                    objectAnimator = ObjectAnimator.ofFloat(tipsImage, "translationX",
                        (itemWidth / 2 - iconWidth + itemWidth * 2).toFloat())
                } else if (step == 3) {
                    step++
                    hintText = "Share selected tags"

                    objectAnimator = ObjectAnimator.ofFloat(tipsImage, "translationX",
                        (itemWidth / 2 - iconWidth + (itemWidth * 3)).toFloat())
                } else if (step == 4) {
                    // The fourth step marks the tour as seen, so a later visit goes from
                    // showTipsOverlay straight to the strip tip.
                    step++
                    okayButton.setText("Done")
                    hintText = "Create tags collection"

                    objectAnimator = ObjectAnimator.ofFloat(tipsImage, "translationX",
                        (itemWidth / 2 - iconWidth + (itemWidth * 4)).toFloat())

                    val instance: HashTagPrefs = HashTagPrefs.getInstance()!!
                    instance.putBoolean(instance.isOptionsTips, true)
                    instance.commit()
                } else {
                    // After Done, the overlay fades out and is removed 200 ms later, and then the
                    // strip tip starts.
                    val overlayFadeOut: Animation =
                        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out)

                    tipsLayer.startAnimation(overlayFadeOut)
                    tipsView.startAnimation(overlayFadeOut)

                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            tipsLayer.setVisibility(View.GONE)
                            tipsView.setVisibility(View.GONE)
                            tipsView2.setVisibility(View.GONE)

                            showSubcategoryTip()
                        }
                    }, 200)
                }

                val fadeOut: AlphaAnimation = AlphaAnimation(1f, 0f)
                fadeOut.setDuration(250)
                // One reverse repeat makes the hint fade out and back in over 500 ms, and the text
                // changes at the turn while it is invisible.
                fadeOut.setRepeatCount(1)
                fadeOut.setRepeatMode(Animation.REVERSE)
                fadeOut.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}

                    override fun onAnimationEnd(animation: Animation) {}

                    override fun onAnimationRepeat(animation: Animation) {
                        hintDescView.setText(hintText)
                    }
                })

                hintDescView.startAnimation(fadeOut)

                objectAnimator.setDuration(250)
                objectAnimator.start()
            }
        })

        // From saved tags, the strip is hidden and categoryId is loaded directly as a tag list,
        // with no retry listener.
        if (isFromSavedTags) {
            subCategoryRecycler.setVisibility(View.GONE)
            overlayView.setVisibility(View.VISIBLE)

            loadHashtagsFromServer(categoryId)
        } else {
            // Otherwise page 1 of the strip loads as a reload with the loader shown, and that
            // reload then shows the first subcategory's tags.
            fetchHashtags(true)

            retryView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    fetchHashtags(true)
                }
            })
        }

        // Each copy counts toward the rate and update prompts, whatever copyHashTags returns.
        copyLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ViewHelper.instance.copyHashTags(
                    this@HashtagSubCategoryAndTagsActivity, AppConstants.selectedTags,
                    v
                )
                promptHashtagUpdate()
            }
        })

        instagramLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Instagram opens only when copyHashTags returns true.
                if (ViewHelper.instance.copyHashTags(
                        this@HashtagSubCategoryAndTagsActivity, AppConstants.selectedTags,
                        v
                    )
                ) {
                    val instagram: String = "com.instagram.android"

                    val pm: PackageManager = getPackageManager()
                    try {
                        val app: Intent? = pm.getLaunchIntentForPackage(instagram)
                        // A missing launch intent is turned into NameNotFoundException so that
                        // both cases reach the store fallback: the market URI first, then the web
                        // store page when no app handles market links.
                        if (app == null) {
                            throw PackageManager.NameNotFoundException()
                        }
                        app.addCategory(Intent.CATEGORY_LAUNCHER)
                        startActivity(app)
                    } catch (e: PackageManager.NameNotFoundException) {
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + instagram)
                                )
                            )
                        } catch (e2: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(
                                        "https://play.google.com/store/apps/details?id=" + instagram
                                    )
                                )
                            )
                        }
                    }

                    // The prompts are counted only after an Instagram or store screen has been
                    // started.
                    promptHashtagUpdate()
                }
            }
        })

        shareLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppConstants.selectedTags.size > 0) {
                    val intent: Intent = Intent(Intent.ACTION_SEND)
                    intent.setType("text/plain")
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here")
                    // Prefix the text with the configured number of dot lines
                    var line: String = ""
                    try {
                        val ins: HashTagPrefs = HashTagPrefs.getInstance()!!
                        // The number of dot lines is the doteLine string times 10: for example,
                        // "0.3" gives 3 lines of ". \n". A value that does not parse throws, is
                        // caught and leaves no prefix.
                        val valueFloat: Float = (ins.getString(ins.doteLine).toFloat() * 10)
                        val lines: Int = valueFloat.toInt()
                        if (lines > 0) {
                            for (i in 0..<lines) {
                                line += ". \n"
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    for (i in 0..<AppConstants.selectedTags.size) {
                        // Each tag is trimmed and followed by a space, so "#sun" and "#sea" give
                        // "#sun #sea ".
                        line += AppConstants.selectedTags.get(i).trim() + " "
                    }

                    if (line.length > 0) {
                        intent.putExtra(Intent.EXTRA_TEXT, line)
                        startActivity(
                            Intent.createChooser(
                                intent, "Share Tags with your friends"
                            )
                        )
                    }
                } else {
                    // With nothing selected, the snackbar is anchored to the banner container.
                    val layoutBannerContainer: LinearLayout =
                        findViewById<LinearLayout>(R.id.fbadhashtag)
                    ViewHelper.instance.showSnackbar(
                        AppConstants.MSG_SELECT_TAG, layoutBannerContainer
                    )
                }
            }
        })

        selectAllLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                DigitTextView.setDuration(50)
                // Selects all tags of the visible page; pagerAdapter must already exist.
                pagerAdapter.selectAllTags(tagsPager.getCurrentItem())
            }
        })

        favLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The save sheet opens only when at least one tag is selected; otherwise the same
                // snackbar as for share appears.
                if (AppConstants.selectedTags.size > 0) {
                    showSaveTagsSheet()
                } else {
                    val layoutBannerContainer: LinearLayout =
                        findViewById<LinearLayout>(R.id.fbadhashtag)
                    ViewHelper.instance.showSnackbar(
                        AppConstants.MSG_SELECT_TAG, layoutBannerContainer
                    )
                }
            }
        })

        subCategoryRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Fires when scrolling stops at the right end. If no load is running and pages are
                // left, a loading row is added and scrolled into view, and the next page is
                // fetched as an append. For example, totalPages 3 with pageNumber 3 loads the last
                // page, and pageNumber 4 stops further requests.
                if (!recyclerView.canScrollHorizontally(1)) {
                    if (!isLoading && totalPages >= pageNumber) {
                        isLoading = true

                        subCategoryAdapter.addLoadingItem()

                        subCategoryRecycler.scrollToPosition(subCategoryAdapter.itemCount - 1)
                        fetchHashtags(false)
                    }
                }
            }
        })

        tagsPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Pager positions are 0-based and the badge is 1-based.
                updatePageIndicator(position + 1)
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        bottomSheetLayout = findViewById<LinearLayout>(R.id.ClBottomSheet)
        sheetBehavior = BottomSheetBehavior.from<LinearLayout>(bottomSheetLayout)
        // backView is shown only while the sheet is expanded; the sheet starts hidden.
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> backView.setVisibility(View.GONE)
                    BottomSheetBehavior.STATE_EXPANDED -> backView.setVisibility(View.VISIBLE)
                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        sheetBehavior.setHideable(true)

        // The banner goes into the fbadhashtag container, and onDestroy destroys the banners in
        // that container.
        MyApplication.getInstance()!!.admobUtils.loadBanner(
            findViewById<LinearLayout>(R.id.fbadhashtag),
            ""
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar arrow goes through onBackPressed, so it closes an open sheet and is blocked
        // during the tour just like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The container is looked up again, and its banners are destroyed only when it is present.
        if (findViewById<LinearLayout>(R.id.fbadhashtag) != null) {
            MyApplication.getInstance()!!.admobUtils
                .destroyBanners(findViewById<LinearLayout>(R.id.fbadhashtag))
        }
    }

    /**
     * reload is passed unchanged to onPageLoaded on both the animated and the direct path.
     */
    internal inner class CategoryLoadCallback(private val reload: Boolean) :
        ApiClient.SubCategoryCallback<SubCategory> {
        override fun onSuccess(arrData: ArrayList<SubCategory>, total: Int) {
            errorLayout.visibility = View.GONE
            // A reload replaces the strip; a further page replaces the loading row at its end.
            if (reload) {
                subCategoryAdapter.clearItems()
            } else {
                subCategoryAdapter.removeLoadingItem()
            }
            subCategoryAdapter.addSubCategories(arrData)
            // Both views are hidden first; the slide-in listener or the direct branch below makes
            // them visible again.
            subCategoryRecycler.visibility = View.INVISIBLE
            overlayView.visibility = View.INVISIBLE

            // On first display both views slide down from 250 px above their place over 300 ms,
            // and onPageLoaded runs only when the animation ends. Otherwise they are shown
            // at once and it is called directly.
            if (!entryAnimated) {
                val anim = TranslateAnimation(0f, 0f, -250f, 0f)
                anim.duration = 300
                anim.repeatCount = 0
                anim.interpolator = AccelerateDecelerateInterpolator()
                anim.fillAfter = true
                anim.setAnimationListener(SlideInAnimationListener(total, arrData))
                subCategoryRecycler.startAnimation(anim)
                overlayView.startAnimation(anim)
            } else {
                subCategoryRecycler.visibility = View.VISIBLE
                overlayView.visibility = View.VISIBLE
                onPageLoaded(total, arrData, reload)
            }
        }

        override fun onError(errorMessage: kotlin.String) {
            // Clearing isLoading lets the scroll listener ask for the same pageNumber again, since
            // only onPageLoaded advances it.
            isLoading = false
            // The strip is emptied on any failure, even a failed append after earlier pages.
            subCategoryAdapter.clearItems()
            loadProgress.visibility = View.GONE
            errorLayout.visibility = View.VISIBLE
            // Only a message equal to AppConstants.MSG_NO_CONNECTION_HINT gets the offline layout.
            // Any other message falls through to the generic error, and both paths show retry.
            if (errorMessage.isNotEmpty() && errorMessage == AppConstants.MSG_NO_CONNECTION_HINT) {
                errorTitleView.setText(AppConstants.MSG_NO_INTERNET)
                errorDescView.setText(AppConstants.MSG_NO_CONNECTION_HINT)
                errorImage.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.bg_satellite,
                        null
                    )
                )
                retryView.visibility = View.VISIBLE
                return
            }
            errorTitleView.setText(AppConstants.MSG_GENERIC_ERROR)
            errorDescView.setText(AppConstants.MSG_UNKNOWN_ERROR)
            errorImage.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.comp, null))
            retryView.visibility = View.VISIBLE
        }

        /**
         * As an inner class, onAnimationEnd reads reload from the CategoryLoadCallback that
         * created it.
         */
        inner class SlideInAnimationListener(
            private val totalItems: Int,
            private val items: ArrayList<SubCategory>
        ) :
            Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                subCategoryRecycler.visibility = View.VISIBLE
                overlayView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                onPageLoaded(totalItems, items, reload)
            }
        }
    }

    /**
     * Puts the picked bunch name into the title field
     */
    class SuggestionSelectListener(
        private val titleEdit: EditText,
        private val suggestions: ArrayList<String?>
    ) : AdapterView.OnItemSelectedListener {
        /**
         * Position 0 is the "Select bunch" placeholder, which is also what the spinner reports
         * when its adapter is first set, so the title field is left alone in that case.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (position > 0) {
                titleEdit.setText(suggestions.get(position))
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }
}
