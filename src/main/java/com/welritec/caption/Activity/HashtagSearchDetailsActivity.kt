/*
 * Shows a string of hashtags from the launching intent as selectable chips and lets the user act
 * on the chosen subset. onCreate splits the intent text on '#' into chips. The chip listener keeps
 * selectedTags in step with the chips and refreshes the counter and select-all icon after each
 * change. The bottom buttons read selectedTags to copy the tags, to open Instagram after copying,
 * to share them as plain text with optional leading dot lines, or to save them under a named bunch
 * through DBFlow in a bottom sheet. initViews must run before the extras are read, and the sheet
 * behavior is created at the end of onCreate.
 */
package com.welritec.caption.Activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.adroitandroid.chipcloud.ChipCloud
import com.adroitandroid.chipcloud.ChipListener
import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.caption.Utils.DigitTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.util.HashTagPrefs
import app.caption.model.AppConstants
import app.caption.model.Option
import app.caption.model.TagRecord
import app.util.ViewHelper

import com.raizlabs.android.dbflow.sql.language.SQLite

/**
 * This class displays the hashtags passed in the intent extras as selectable chips
 */
class HashtagSearchDetailsActivity : AppCompatActivity() {

    /**
     * Raw hashtag text from the intent extra. It is assigned only when extras exist, and onCreate
     * splits it to build the chips.
     */
    private lateinit var hashTagsText : String
    private lateinit var chipTags : ChipCloud

    private lateinit var clSelectAll: ConstraintLayout
    private lateinit var clInstagram: ConstraintLayout
    private lateinit var clCopytoClip: ConstraintLayout
    private lateinit var clShare: ConstraintLayout
    private lateinit var clFav: ConstraintLayout

    private lateinit var clBottomSheet: LinearLayout
    private lateinit var sheetBehavior: BottomSheetBehavior<LinearLayout>

    /**
     * Tags currently selected, in the order they were selected, as chip text including the leading
     * '#'. The chip listener adds a tag only when it is absent, so the list holds no duplicates.
     * The counter, copy, share and save actions all read it.
     */
    private val selectedTags = ArrayList<String>()

    private lateinit var clAds: LinearLayout

    private lateinit var txtCount: DigitTextView
    private lateinit var viewDisable: View

    private lateinit var viewBack: View
    private lateinit var toolbar : Toolbar
    private lateinit var txtTitle : TextView

    private lateinit var clOptions: ConstraintLayout
    private lateinit var viewOptions: View

    private lateinit var imgSelection: ImageView

    /**
     * Binds the views and configures the toolbar. The built-in title is cleared so the custom
     * txtTitle view shows the heading. This must run before anything touches these lateinit
     * fields.
     */
    private fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.back)
        toolbar.setContentInsetStartWithNavigation(0)
        toolbar.setTitleTextColor(Color.WHITE)
        supportActionBar!!.setTitle("")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        txtTitle = toolbar.findViewById(R.id.txtTitle)
        txtTitle.typeface = MyApplication.getInstance()!!.getHeaderFace()

        chipTags = findViewById(R.id.chipTags)

        clSelectAll = findViewById(R.id.clSelectAll)
        clInstagram = findViewById(R.id.clInstagram)
        clCopytoClip = findViewById(R.id.clCopytoClip)
        clShare = findViewById(R.id.clShare)
        clFav = findViewById(R.id.clFav)

        txtCount = findViewById(R.id.txtCount)
        viewDisable = findViewById(R.id.viewDisable)

        viewBack = findViewById(R.id.viewBack)

        clOptions = findViewById(R.id.clOptions)
        viewOptions = findViewById(R.id.viewOptions)

        imgSelection = findViewById(R.id.imgSelation)


        clAds = findViewById(R.id.clAdsSearch)
        // In offline mode the ad container is hidden and no banner is loaded.
        if (AppConstants.isOffline) {
            clAds.visibility = View.GONE
        } else {
            MyApplication.getInstance()!!.admobUtils.loadBanner(clAds, "")
        }
    }

    /**
     * Both count branches end up showing selectedTags.size; an empty list shows 0. The caller
     * decides whether the select-all icon appears selected.
     */
    fun updateCountAndIcon(isSelectedAll: Boolean) {
        if (selectedTags.size <= 0) {
            txtCount.value = 0
        } else {
            txtCount.value = selectedTags.size
        }
        if (isSelectedAll) {
            imgSelection.setImageDrawable(ResourcesCompat.getDrawable(resources,R.drawable.ic_selectall_selected,null))
        } else {
            imgSelection.setImageDrawable(ResourcesCompat.getDrawable(resources,R.drawable.ic_selectall,null))
        }
    }

    /**
     * The options bar starts hidden, then both views slide from 200 px below their place to their
     * place in 100 ms. fillAfter keeps them at the end position. clOptions becomes visible only
     * when the animation starts, so it is not drawn at its final place first.
     */
    private fun showOptionsAnimation() {
        clOptions.visibility = View.INVISIBLE
        viewOptions.visibility = View.INVISIBLE

        // Slide the options bar up from below
        val animate = TranslateAnimation(
            0f,0f,200f,0f)
        animate.duration = 100
        animate.repeatCount = 0
        animate.interpolator = AccelerateDecelerateInterpolator()
        animate.fillAfter = true
        animate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {
                clOptions.visibility = View.VISIBLE
            }

        })
        viewOptions.visibility = View.VISIBLE
        viewOptions.startAnimation(animate)
        clOptions.startAnimation(animate)
    }

    /**
     * Expands the save sheet and rewires its controls on every call. setOnClickListener keeps one
     * listener per view, so earlier listeners are replaced. Only clFav calls this, and only when
     * at least one tag is selected.
     */
    private fun showSaveBunchSheet() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)


        val txtTitle = findViewById<TextView>(R.id.txtTitle)
        txtTitle.text = "Save " + selectedTags.size.toString() + " tags"

        val edtBunchName = findViewById<EditText>(R.id.edtBunchName)
        val txtCancel = findViewById<TextView>(R.id.txtCancel)
        txtCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
            }
        })

        val txtSave = findViewById<TextView>(R.id.txtSave)
        txtSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // An empty or blank field is rejected; the check runs on the trimmed text, as stored.
                if (edtBunchName.text != null && edtBunchName.text.toString().trim().isNotEmpty()) {
                    // Saves one Option row for the bunch name, then one TagRecord per selected
                    // tag, with tagValue holding the bunch name.
                    val options = Option()
                    // The label is stored trimmed, and so are tagValue and tagKey below.
                    options.name = edtBunchName.text.toString().trim()
                    options.save()
                    for (j in selectedTags.indices) {
                        val tagRecord = TagRecord()
                        tagRecord.tagName = selectedTags.get(j)
                        tagRecord.tagValue = edtBunchName.text.toString().trim()
                        // tagKey joins tag and bunch name. For example, "#sun" saved into "Beach"
                        // gives "#sunBeach".
                        tagRecord.tagKey = (selectedTags[j] + edtBunchName.text.toString().trim())
                        tagRecord.save()
                    }
                    ViewHelper.instance.showSnackbar("Tags saved!",view)
                    // The keyboard is hidden and the sheet closed 50 ms later, on this thread's
                    // looper, after the snackbar has been shown.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            ViewHelper.instance.hideKeyboard(view,this@HashtagSearchDetailsActivity)
                            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                        }
                    }, 50)
                } else {
                    ViewHelper.instance.showSnackbar("Please enter bunch name",view)
                }
            }
        })

        val clOldList = findViewById<ConstraintLayout>(R.id.clOldList)
        val spinnerOldBunch = findViewById<AppCompatSpinner>(R.id.spinnerOldBunch)

        // The old-bunch picker stays hidden unless at least one Option row exists.
        clOldList.visibility = View.GONE
        val oldBunch = SQLite.select().from(Option::class.java).queryList()
        if (oldBunch != null && oldBunch.size > 0) {
            clOldList.visibility = View.VISIBLE
            val lables = ArrayList<String?>()
            for (i in 0 until oldBunch.size) {
                lables.add(oldBunch[i].name)
            }
            // The placeholder is inserted at index 0 after the names are added, so spinner
            // position p shows the name of oldBunch[p-1]. Two saved bunches give three entries.
            lables.add(0, "Select bunch")
            // Creating adapter for spinner
            val dataAdapter = ArrayAdapter<String?>(this,R.layout.simple_spinner_item, lables)
            // Drop down layout style
            dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
            // attaching data adapter to spinner
            spinnerOldBunch.adapter = dataAdapter

            // Picking a saved bunch copies its name into the edit field, so Save then stores the
            // tags under that same name.
            spinnerOldBunch.onItemSelectedListener = BunchSpinnerListener(edtBunchName,lables)
        }

    }

    /**
     * Click-animation hook shared by all chips: each chip click sets the DigitTextView duration to
     * 250. Select-all sets it to 25 before its bulk selection.
     */
    object ChipClickAnimation : ChipCloud.ClickAnimation {
        override fun onChipClick() {
            DigitTextView.setDuration(250)
        }
    }

    /**
     * labels must be the same list given to the spinner adapter, so that spinner positions index
     * it directly.
     */
    class BunchSpinnerListener(private val editText: EditText,private val labels:ArrayList<String?>?) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Position 0 is the "Select bunch" placeholder
            if (position != 0) {
                editText.text = Editable.Factory.getInstance().newEditable(labels?.get(position))
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

    }

    /**
     * Sets the counter to the current selection size without touching the icon. The chip listeners
     * call it before updateCountAndIcon.
     */
    private fun updateTagCount() {
        txtCount.value = selectedTags.size
    }

    /**
     * Back first closes the save sheet if it is expanded. In any other sheet state it falls
     * through to the default back handling.
     */
    override fun onBackPressed() {
        if(sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        } else {
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hashtag_search_details)

        // Must come before the extras block, because it assigns txtTitle.
        initViews()

        val extras = intent.extras
        if (extras != null) {
            // The !! throws if the extras carry no hashtag string.
            hashTagsText = extras.getString(AppConstants.EXTRA_HASHTAGS)!!
            txtTitle.text = extras.getString(AppConstants.EXTRA_SEARCHED_TITLE)
        }

        updateCountAndIcon(false)

        // For example, "#Sun#Beach" splits into "", "Sun" and "Beach". The empty piece is skipped,
        // giving chips "#sun" and "#beach". split.size - 1 (here 2) is used below as the chip
        // count when testing for select-all.
        var split = hashTagsText.split("#")
        if (split.isNotEmpty()) {
            for (i in split.indices) {
                try {
                    if (split[i].length > 0) {
                        chipTags.addChip("#" + split[i].lowercase(),false)
                    }
                } catch (ex:Exception) {
                    ex.printStackTrace()
                }
            }

            // Animates the options bar in after the chips are added.
            showOptionsAnimation()
        }

        chipTags.changeDuration(ChipClickAnimation)
        chipTags.setChipListener(object: ChipListener {
            override fun chipDeselected(index: Int, tag: String?, oldIndex: Int) {
                // Removes the tag by its text. The icon then shows selected only when the
                // remaining count equals split.size - 1.
                if (selectedTags.contains(tag)) {
                    selectedTags.remove(tag)
                }
                updateTagCount()
                updateCountAndIcon(split.size - 1 == selectedTags.size)
            }

            override fun chipSelected(index: Int, tag: String?, selected: Boolean) {
                if (!selectedTags.contains(tag)) {
                    // The !! throws if the chip reports a null tag.
                    selectedTags.add(tag!!)
                }
                updateTagCount()
                updateCountAndIcon(split.size - 1 == selectedTags.size)
            }
        })

        clSelectAll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // viewDisable covers the screen during select-all. It is hidden 100 ms after
                // selectAll reports completion through onFinis. The DigitTextView duration is set
                // to 25 before the bulk selection.
                viewDisable.visibility = View.VISIBLE
                DigitTextView.setDuration(25)
                chipTags.selectAll(object : ChipCloud.FinishSelection {
                    override fun onFinis() {
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                viewDisable.visibility = View.GONE
                            }
                        },100)
                    }
                })
            }
        })

        clInstagram.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Instagram is opened only if copyHashTags returns true.
                if (ViewHelper.instance.copyHashTags(this@HashtagSearchDetailsActivity,selectedTags,v!!)) {
                    val appName = "com.instagram.android"
                    val pm: PackageManager = packageManager
                    try {
                        // A null launch intent is treated like a missing package, so both cases
                        // fall through to the store. The market URI is tried first, then the web
                        // URL if no activity handles it.
                        val i: Intent = pm.getLaunchIntentForPackage(appName) ?: throw PackageManager.NameNotFoundException()
                        i.addCategory(Intent.CATEGORY_LAUNCHER)
                        startActivity(i)
                    } catch (e: PackageManager.NameNotFoundException) {

                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appName")))
                        } catch (anfe: ActivityNotFoundException) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appName")))
                        }
                    }
                }
            }
        })

        clCopytoClip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The copy button ignores the Boolean that copyHashTags returns.
                ViewHelper.instance.copyHashTags(this@HashtagSearchDetailsActivity,selectedTags,v!!)
            }
        })

        clShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (selectedTags.size > 0) {
                    var dotLines = 0
                    var shareText = ""
                    // Leading dot lines, count taken from the saved preference
                    try {
                        // The saved preference is parsed as a float, times ten, truncated: "0.3"
                        // gives 3 dot lines, "0.25" gives 2. If parsing throws, dotLines stays 0
                        // and the tags are still shared without dot lines.
                        dotLines = (10 * HashTagPrefs.getInstance()!!.getString(HashTagPrefs.getInstance()!!.doteLine).toFloat()).toInt()
                        if (dotLines > 0) {
                            for (j in 0 until dotLines) {
                                // Each dot line is ". " followed by a newline.
                                shareText += ". \n"
                            }
                        }
                    } catch (ex:Exception) { ex.printStackTrace() }
                    for (i in 0 until selectedTags.size) {
                        // Tags are trimmed and separated by spaces, with a trailing space. For
                        // example, "#sun" and "#beach" give "#sun #beach ".
                        shareText += selectedTags[i].trim() + " "
                    }
                    // This branch needs selectedTags to be non-empty, and each tag adds at least a
                    // space, so shareText is never empty here.
                    if (shareText.length > 0) {
                        val sendIntent = Intent()
                        sendIntent.action = Intent.ACTION_SEND
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here")
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                        startActivity(Intent.createChooser(sendIntent, "Share Tags with your friends"))
                    }
                } else {
                    // With nothing selected, a snackbar message is shown instead of sharing.
                    ViewHelper.instance.showSnackbar(AppConstants.MSG_SELECT_TAG,v)
                }
            }
        })

        clFav.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Saving also needs a non-empty selection; otherwise the same message is shown.
                if (selectedTags.size > 0) {
                    showSaveBunchSheet()
                } else {
                    ViewHelper.instance.showSnackbar(AppConstants.MSG_SELECT_TAG,v)
                }
            }
        })

        // The bottom sheet is bound last in onCreate. The click handlers above use sheetBehavior
        // only when they run later.
        clBottomSheet = findViewById(R.id.ClBottomSheet)
        sheetBehavior = BottomSheetBehavior.from(clBottomSheet)

        sheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            // The backdrop viewBack is shown while the sheet is expanded and hidden when the sheet
            // is hidden. Other states leave it unchanged.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        viewBack.visibility = View.GONE
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        viewBack.visibility = View.VISIBLE
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        // The sheet starts hidden until clFav opens it.
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow goes through onBackPressed, so an expanded sheet closes first.
            // The superclass result is returned in every case.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Releases the banners in clAds through admobUtils.
     */
    public override fun onDestroy() {
        super.onDestroy()
        if (clAds != null) {
            MyApplication.getInstance()!!.admobUtils.destroyBanners(clAds)
        }
    }
}
