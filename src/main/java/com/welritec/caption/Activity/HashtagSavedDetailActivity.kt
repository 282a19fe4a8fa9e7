/*
 * Shows the hashtags saved under one user category, named by an intent extra, as a chip cloud, and
 * lets the user act on the selected ones. onCreate wires the views, then loadSavedTags reads the
 * category's TagRecord rows on a worker thread and, back on the main thread, adds one chip per
 * tag, selects them all and slides the options bar in. Chip callbacks keep selectedTags matched to
 * the chips, and each change refreshes the counter, the select-all icon and the remove menu item.
 * The selected names feed the copy, Instagram and share actions; the menu item deletes unselected
 * records and reloads, and the favourite button deletes the whole category.
 */
package com.welritec.caption.Activity

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.welritec.R
import app.caption.model.AppConstants
import app.caption.model.HashtagSavedTagTable
import app.caption.model.HashtagSavedUserCategoryTable
import app.caption.model.Option
import app.caption.model.TagRecord
import app.util.HashTagPrefs
import app.util.ViewHelper

import com.adroitandroid.chipcloud.ChipCloud
import com.adroitandroid.chipcloud.ChipListener
import com.welritec.Application.MyApplication
import com.welritec.caption.Utils.DigitTextView
import com.raizlabs.android.dbflow.sql.language.SQLite

class HashtagSavedDetailActivity : AppCompatActivity() {
    private lateinit var toolbar: Toolbar
    private lateinit var adsLayout: LinearLayout
    private lateinit var dialogBuilder: AlertDialog.Builder
    private lateinit var chipCloud: ChipCloud
    private lateinit var selectAllLayout: ConstraintLayout
    private lateinit var instagramLayout: ConstraintLayout
    private lateinit var copyToClipLayout: ConstraintLayout
    private lateinit var shareLayout: ConstraintLayout
    private lateinit var favLayout: ConstraintLayout
    private lateinit var countText: DigitTextView
    /**
     * Made visible while a select-all runs and hidden 100 ms after ChipCloud reports that the
     * selection has finished.
     */
    private lateinit var disableView: View
    private lateinit var optionsLayout: ConstraintLayout
    private lateinit var optionsView: View
    private lateinit var selectionImage: ImageView
    private lateinit var titleText: TextView

    /**
     * Stays null until onCreateOptionsMenu runs, which may happen after the first load finishes,
     * so updateRemoveMenuItem checks it before use.
     */
    private var removeMenuItem: MenuItem? = null
    /**
     * Names of the chips currently selected. Each load fills it with every saved name, and the
     * chip callbacks then edit it; its size is the number shown in countText.
     */
    private var selectedTags: ArrayList<String> = ArrayList()
    /**
     * Rows of the current category, replaced on every load; removeUnselectedTags pairs each row
     * with its name by index.
     */
    private var savedTags: ArrayList<TagRecord> = ArrayList()
    /**
     * Read from the launching intent in onCreate, and every query and delete below filters on it.
     */
    private lateinit var userCategoryName: String

    private fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        toolbar.contentInsetStartWithNavigation = 0
        toolbar.setTitleTextColor(Color.WHITE)
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        titleText = findViewById(R.id.txtTitle)
        titleText.typeface = MyApplication.getInstance()!!.getHeaderFace()
        chipCloud = findViewById(R.id.chipTags)
        selectAllLayout = findViewById(R.id.clSelectAll)
        instagramLayout = findViewById(R.id.clInstagram)
        copyToClipLayout = findViewById(R.id.clCopytoClip)
        shareLayout = findViewById(R.id.clShare)
        favLayout = findViewById(R.id.clFav)
        countText = findViewById(R.id.txtCount)
        disableView = findViewById(R.id.viewDisable)
        optionsLayout = findViewById(R.id.clOptions)
        optionsView = findViewById(R.id.viewOptions)
        selectionImage = findViewById(R.id.imgSelation)
        adsLayout = findViewById(R.id.clAdsSaved)
        // The banner is only loaded when online, but adsLayout is assigned either way, so
        // onDestroy can always pass it to destroyBanners.
        if (AppConstants.isOffline) {
            adsLayout.visibility = View.GONE
        } else {
            MyApplication.getInstance()!!.admobUtils.loadBanner(adsLayout, "")
        }
    }

    /**
     * Both views start hidden. One animation object drives both, sliding them up from 200 px below
     * into place over 100 ms, and fillAfter keeps them at the end position. optionsLayout appears
     * only once the animation starts, while optionsView is shown just before it starts.
     */
    private fun animateOptionsIn() {
        optionsLayout.visibility = View.INVISIBLE
        optionsView.visibility = View.INVISIBLE
        val translateAnimation = TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f)
        translateAnimation.duration = 100L
        translateAnimation.repeatCount = 0
        translateAnimation.interpolator = AccelerateDecelerateInterpolator()
        translateAnimation.fillAfter = true
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                optionsLayout.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        optionsView.visibility = View.VISIBLE
        optionsView.startAnimation(translateAnimation)
        optionsLayout.startAnimation(translateAnimation)
    }

    private fun loadSavedTags() {
        // The query runs on a worker thread; every chip and view change is posted back to the main
        // thread.
        Thread(Runnable {
            savedTags = ArrayList(
                SQLite.select().from(
                    TagRecord::class.java
                ).where(HashtagSavedTagTable.userCategoryColumn.eq(userCategoryName)).queryList()
            )
            runOnUiThread(Runnable {
                // Each saved name goes into selectedTags before the chips are selected, so the
                // count starts at the full total. For example, three rows give three chips, a
                // count of 3 and the all-selected icon, with the remove item hidden.
                if (savedTags.size > 0) {
                    for (i in savedTags.indices) {
                        selectedTags.add(
                            savedTags[i].tagName
                        )
                        chipCloud.addChip(
                            savedTags[i].tagName,
                            false
                        )
                    }
                    animateOptionsIn()
                    disableView.visibility = View.VISIBLE
                    // The overlay keeps covering the chips until selectAll finishes, plus 100 ms.
                    chipCloud.selectAll(ChipCloud.FinishSelection {
                        Handler().postDelayed(
                            Runnable { disableView.visibility = View.GONE },
                            100L
                        )
                    })
                    DigitTextView.setDuration(10)
                    updateCountAndIcon(
                        savedTags.size == selectedTags.size
                    )
                    updateRemoveMenuItem()
                } else {
                    // No tags left in this category, so the category itself is removed.
                    SQLite.delete().from(
                        Option::class.java
                    ).where(HashtagSavedUserCategoryTable.nameColumn.eq(userCategoryName))
                        .execute()
                    // This branch is also reached after removeUnselectedTags keeps no tags, so
                    // deselecting everything and confirming removes the category and closes the
                    // screen.
                    finish()
                }
            })
        }).start()
    }

    private fun removeUnselectedTags() {
        // The worker reads a copy taken now, as chip taps change selectedTags on the main thread.
        val keptTags = ArrayList(selectedTags)
        Thread(Runnable {
            // allTags mirrors savedTags by index, so a name missing from keptTags maps back to its
            // own record. For example, saved [a, b, c] with a and c kept deletes only b's row.
            val allTags: MutableList<String?> = ArrayList()
            for (i in savedTags.indices) {
                allTags.add(savedTags[i].tagName)
            }
            for (i in allTags.indices) {
                if (!keptTags.contains(allTags[i])) {
                    savedTags[i].delete()
                }
            }
            // Both lists are reset before reloading because loadSavedTags appends to selectedTags
            // rather than replacing it. The reload then shows only the surviving tags, all
            // selected.
            runOnUiThread(Runnable {
                chipCloud.clearView()
                selectedTags = ArrayList()
                savedTags = ArrayList()
                loadSavedTags()
            })
        }).start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hashtag_saved_detail)
        initViews()
        // Callers must supply the name as an extra. Every query below reads userCategoryName, and
        // reading a lateinit before it is assigned throws.
        val extras: Bundle? = intent.extras
        if (extras != null) {
            userCategoryName =
                extras.getString(AppConstants.EXTRA_USER_CATEGORY_NAME)!!
            titleText.text = userCategoryName
        }
        loadSavedTags()
        // Each chip tap sets the counter's duration to 250 before the count changes, compared with
        // 10 during load and 25 for select all.
        chipCloud.changeDuration(ChipClickAnimation())
        chipCloud.setChipListener(object : ChipListener {
            // Both callbacks recompute the all-selected flag from the list sizes, so the icon and
            // the remove item follow each tap. The contains checks keep a name from being added
            // twice or removed when it is absent.
            override fun chipDeselected(index: Int, tag: String?, value: Int) {
                if (selectedTags.contains(tag)) {
                    selectedTags.remove(tag)
                }
                updateCountAndIcon(savedTags.size == selectedTags.size)
                updateRemoveMenuItem()
            }

            override fun chipSelected(index: Int, tag: String?, flag: Boolean) {
                if (!selectedTags.contains(tag)) {
                    selectedTags.add(tag!!)
                }
                updateCountAndIcon(savedTags.size == selectedTags.size)
                updateRemoveMenuItem()
            }
        })
        // Covers the chips from the start; the select-all in loadSavedTags hides it again.
        disableView.visibility = View.VISIBLE
        selectAllLayout.setOnClickListener { view ->
            DigitTextView.setDuration(25)
            chipCloud.selectAll(ChipCloud.FinishSelection {
                Handler().postDelayed(
                    Runnable { disableView.visibility = View.GONE },
                    100L
                )
            })
        }
        // Instagram is only opened when copyHashTags reports success. The fallback order is the
        // app's launch intent, then a market: link, then the web store page if no app handles
        // market links.
        instagramLayout.setOnClickListener { view ->
            if (ViewHelper.instance.copyHashTags(
                    this@HashtagSavedDetailActivity,
                    selectedTags,
                    view
                )
            ) {
                val packageManager = this@HashtagSavedDetailActivity.packageManager
                try {
                    val launchIntentForPackage =
                        packageManager.getLaunchIntentForPackage("com.instagram.android")
                            ?: throw PackageManager.NameNotFoundException()
                    launchIntentForPackage.addCategory(Intent.CATEGORY_LAUNCHER)
                    this@HashtagSavedDetailActivity.startActivity(
                        launchIntentForPackage
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    try {
                        this@HashtagSavedDetailActivity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.instagram.android")
                            )
                        )
                    } catch (e2: ActivityNotFoundException) {
                        this@HashtagSavedDetailActivity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id=com.instagram.android"
                                )
                            )
                        )
                    }
                }
            }
        }
        copyToClipLayout.setOnClickListener { view ->
            ViewHelper.instance.copyHashTags(
                this@HashtagSavedDetailActivity,
                selectedTags,
                view
            )
        }
        // Builds the text as optional dot lines followed by each trimmed selected name and a
        // space. With nothing selected, a snackbar is shown instead.
        shareLayout.setOnClickListener { view ->
            if (this@HashtagSavedDetailActivity.selectedTags.size > 0) {
                var str = ""
                try {
                    // Prefix the shared text with the configured number of dot lines.
                    var dotLines =
                        java.lang.Float.parseFloat(
                            HashTagPrefs.getInstance()!!
                                .getString(
                                    HashTagPrefs.getInstance()!!.doteLine
                                )
                        ) * 10.0f
                    // The stored preference is scaled by 10, and one ". \n" line is added per
                    // unit. For example, a stored 0.5 gives 5.0, so five lines. A value that fails
                    // to parse throws and is caught, leaving str without dot lines.
                    while (true) {
                        val i = dotLines.toInt()
                        if (i <= 0) break
                        str = "$str. \n"
                        dotLines = i - 1.toFloat()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                for (i in this@HashtagSavedDetailActivity.selectedTags.indices) {
                    str =
                        str + this@HashtagSavedDetailActivity.selectedTags[i].trim() + " "
                }
                if (str.isNotEmpty()) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here")
                    shareIntent.putExtra(Intent.EXTRA_TEXT, str) // `str` is your main text to share
                    this@HashtagSavedDetailActivity.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            "Share Tags with your friends"
                        )
                    )
                }
            } else {
                ViewHelper.instance.showSnackbar(AppConstants.MSG_SELECT_TAG, view)
            }
        }
        favLayout.setOnClickListener {
            showDeleteDialog()
        }
    }

    /**
     * The remove item starts hidden; updateRemoveMenuItem shows it once the selection differs in
     * size from the saved set.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_saved_detail, menu)
        removeMenuItem = menu.findItem(R.id.action_update)
        removeMenuItem!!.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Releases any banner placed in adsLayout by initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getInstance()!!.admobUtils.destroyBanners(
            adsLayout
        )
    }

    /**
     * Confirming the menu action keeps the selected tags and deletes the rest through
     * removeUnselectedTags; declining only closes the dialog. Either item is still passed on to
     * the superclass.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
        } else if (menuItem.itemId == R.id.action_update) {
            dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setMessage("Are you sure you want to remove unselected tags from saved list?")
            dialogBuilder.setCancelable(false)
            dialogBuilder.setPositiveButton("Yes") { dialog, id -> removeUnselectedTags() }
            dialogBuilder.setNegativeButton("No", CancelOnClickListener())
            val alert = dialogBuilder.create()
            alert.setTitle("Remove Tags")
            alert.show()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Closes the remove-unselected confirmation without touching the database.
     */
    private class CancelOnClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    /**
     * Closes the delete-category confirmation without touching the database.
     */
    private inner class CancelDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    /**
     * Registered with the chip cloud in onCreate and run when a chip is tapped.
     */
    private inner class ChipClickAnimation : ChipCloud.ClickAnimation {
        override fun onChipClick() {
            DigitTextView.setDuration(250)
        }
    }

    /**
     * The count always shows selectedTags.size. Callers pass whether it equals the saved total,
     * which picks the filled or the plain select-all icon.
     */
    private fun updateCountAndIcon(isAllSelected: Boolean) {
        countText.setValue(selectedTags.size)
        if (isAllSelected) {
            selectionImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_selectall_selected,
                    null
                )
            )
            return
        }
        selectionImage.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_selectall,
                null
            )
        )
    }

    /**
     * Visible only while some saved tags are deselected; for example, 2 of 5 selected shows it,
     * and 5 of 5 hides it.
     */
    private fun updateRemoveMenuItem() {
        if (removeMenuItem != null) {
            removeMenuItem!!.isVisible = selectedTags.size != savedTags.size
        }
    }

    /**
     * On confirmation, deletes every TagRecord of the category and then its Option row on the main
     * thread, then finishes. The current chip selection plays no part.
     */
    private fun showDeleteDialog() {
        dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage("Are you sure you want to delete this saved tag?")
        dialogBuilder.setCancelable(false)
        dialogBuilder.setPositiveButton("Yes") { _, _ ->
            SQLite.delete().from(
                TagRecord::class.java
            ).where(HashtagSavedTagTable.userCategoryColumn.eq(userCategoryName)).execute()
            SQLite.delete().from(
                Option::class.java
            ).where(HashtagSavedUserCategoryTable.nameColumn.eq(userCategoryName)).execute()
            finish()
        }
        dialogBuilder.setNegativeButton("No", CancelDialogListener())
        val alert: AlertDialog = dialogBuilder.create()
        alert.setTitle("Remove from saved")
        alert.show()
    }
}
