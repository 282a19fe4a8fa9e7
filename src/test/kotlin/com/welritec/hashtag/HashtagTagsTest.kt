/*
 * Exercises the category screen. Opened with a category id and name, it loads a strip of
 * subcategories, then shows the picked subcategory's tags as chips on pager pages, one
 * HashtagFragment page per hashtag item. An options bar acts on the shared
 * AppConstants.selectedTags list to select all, copy, share, open the photo app or save a named
 * bunch. Expected tags come from Hashtags.pagesOf over the sample data. The tests also cover
 * offline and refused requests, serving a loaded subcategory from HashTagCache, the save sheet
 * backed by DBFlow tables, and the first-run tips kept as HashTagPrefs flags. Strip paging runs
 * against a second backend fed with generated JSON files.
 */
package com.welritec.hashtag

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import app.bio.popular.HashtagFragment
import app.caption.model.AppConstants
import app.caption.model.HashTagCache
import app.util.HashTagPrefs
import com.adroitandroid.chipcloud.ChipCloud
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welritec.AppTest
import com.welritec.R
import com.welritec.SecondBackend
import com.welritec.caption.Activity.HashtagSubCategoryAndTagsActivity
import com.welritec.caption.Utils.DigitTextView
import com.welritec.clipboardText
import com.welritec.hashtag.Hashtags.app
import com.welritec.idleUntil
import com.welritec.online
import com.welritec.settle
import com.welritec.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

/** The tags of a category (subcategory strip, chip pages, options bar, save sheet, tips). */
@RunWith(RobolectricTestRunner::class)
class HashtagTagsTest : AppTest() {
    /**
     * Every test begins as a fresh install, online, with the tips seen unless a test resets again.
     */
    @Before
    fun fresh() = Hashtags.reset()

    /** Opens a category as its tile does, and waits for the strip and the first chip page. */
    private fun open(category: Int = 401, name: String = "Love", loaded: Boolean = true): HashtagSubCategoryAndTagsActivity {
        // These are the extras a category tile passes.
        val intent = Intent(app, HashtagSubCategoryAndTagsActivity::class.java)
            .putExtra(AppConstants.EXTRA_CATEGORY_NAME, name)
            .putExtra(AppConstants.EXTRA_CATEGORY_ID, category)
        val screen = Robolectric.buildActivity(HashtagSubCategoryAndTagsActivity::class.java, intent).setup().get()
        // With loaded false, nothing is awaited, so callers can watch error states before any data
        // arrives.
        if (loaded) {
            // Both the strip and the first page must be filled; chips() stays empty until the
            // pager adapter and the fragment's view exist.
            idleUntil { screen.subCategoryAdapter.itemCount > 0 && chips(screen).isNotEmpty() }
            settle(1000)
        }
        return screen
    }

    /**
     * The page shown is read from the pager adapter at the pager's current index.
     */
    private fun page(screen: HashtagSubCategoryAndTagsActivity) =
        screen.pagerAdapter.getItem(screen.tagsPager.currentItem) as HashtagFragment

    private fun chips(screen: HashtagSubCategoryAndTagsActivity): List<TextView> {
        // Before the first load the pager has no adapter; an empty list lets idleUntil keep
        // polling instead of throwing.
        if (screen.tagsPager.adapter == null) return emptyList()
        // The fragment's view is null until it is created, which also yields no chips.
        val cloud = page(screen).view?.findViewById<ChipCloud>(R.id.chipTags) ?: return emptyList()
        return (0 until cloud.childCount).map { cloud.getChildAt(it) as TextView }
    }

    /**
     * Returns the view itself, so a caller reads its text at the moment of the check.
     */
    private fun count(screen: HashtagSubCategoryAndTagsActivity) = screen.findViewById<DigitTextView>(R.id.txtCount)

    private fun click(screen: HashtagSubCategoryAndTagsActivity, id: Int) {
        screen.findViewById<View>(id).performClick()
        // A short settle after each click lets the click's posted work run.
        settle(100)
    }

    @Test
    fun chipsOfASubcategoryAreSelectedCopiedSharedAndSavedAsABunch() {
        val screen = open()
        val romance = Hashtags.subcategory("Romance")["id"].asInt
        val pages = Hashtags.pagesOf(romance)
        // The strip lists the category's subcategories in sort order, each shown with a leading #.
        assertEquals(listOf("#Romance", "#Wedding"), texts(screen.subCategoryRecycler))
        // There is one pager page per hashtag item of the first subcategory.
        assertEquals(pages.size, screen.pagerAdapter.count)
        assertEquals(pages[0], chips(screen).map { it.text.toString() })
        // The load also fills the cache. Each cached item, normalised as chips are (split on #,
        // drop blanks, trim, lowercase, prefix #), must give the same pages.
        assertEquals(pages, HashTagCache.instance!!.getHashTags(romance).map { item ->
            item.hashtagText.split("#").filter { it.isNotBlank() }.map { "#" + it.trim().lowercase() }
        })

        // two chips picked, then the whole page
        chips(screen)[0].performClick()
        chips(screen)[2].performClick()
        settle(500)
        assertEquals("2", count(screen).text.toString())
        // selectedTags keeps tags in the order they were picked.
        assertEquals(listOf(pages[0][0], pages[0][2]), AppConstants.selectedTags)
        click(screen, R.id.clSelectAll)
        settle(1000)
        assertEquals(pages[0].size.toString(), count(screen).text.toString())
        // Select-all marks every chip of the current page selected.
        assertTrue(chips(screen).all { it.isSelected })

        // copy: the dot lines set in the prefs, then the tags
        val prefs = HashTagPrefs.getInstance()!!
        // With "0.2" stored, the copied text begins with two ". " lines, as the expected string
        // below shows.
        prefs.putString(prefs.doteLine, "0.2")
        // Committed so the copy action reads the new value.
        prefs.commit()
        click(screen, R.id.clCopytoClip)
        // The copy is the dot lines, then the tags joined by spaces, with a trailing space.
        val expected = ". \n. \n" + AppConstants.selectedTags.joinToString(" ") + " "
        assertEquals(expected, clipboardText())

        click(screen, R.id.clShare)
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text is the same string the copy produced, dot lines included.
        assertEquals(expected, share.getStringExtra(Intent.EXTRA_TEXT))

        // save as a named bunch: one Option, one TagRecord per tag, the name trimmed in both
        click(screen, R.id.clFav)
        val sheet = BottomSheetBehavior.from(screen.findViewById<View>(R.id.ClBottomSheet))
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        // The sheet's heading counts the selected tags, here the whole page.
        assertEquals("Save ${pages[0].size} tags", screen.findViewById<TextView>(R.id.headTitle).text.toString())
        screen.findViewById<EditText>(R.id.edtTitlet).setText("  Date night ")
        click(screen, R.id.dialogSaveText)
        settle(300)
        // Both sides are sorted, so only the set of tags is checked, not the order the TagRecords
        // are read back in; the key is the trimmed name.
        assertEquals(mapOf("Date night" to pages[0].sorted()), Hashtags.bunches().mapValues { it.value.sorted() })
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.state)
    }

    /**
     * Drains every recorded start. nextStartedActivity returns and removes one intent per call and
     * null when none are left, which ends the sequence. Each call therefore also empties the queue
     * for the next check.
     */
    private fun started(screen: HashtagSubCategoryAndTagsActivity): List<Intent> =
        generateSequence { shadowOf(screen).nextStartedActivity }.toList()

    private fun stripRow(screen: HashtagSubCategoryAndTagsActivity, text: String): View {
        val strip = screen.subCategoryRecycler
        // first() throws if no laid-out row contains the text, so the row must be on screen.
        return (0 until strip.childCount).map { strip.getChildAt(it) }.first { texts(it).contains(text) }
    }

    @Test
    fun openAppLaunchesItWhenInstalledElseItsStorePageAndNeedsASelection() {
        val screen = open()
        // nothing selected: a hint, no copy, nothing opened
        click(screen, R.id.clInstagram)
        settle(300)
        assertTrue(texts(screen.window.decorView).contains(AppConstants.MSG_SELECT_TAG))
        // Nothing is started while no tag is selected.
        assertTrue(started(screen).isEmpty())

        chips(screen)[0].performClick()
        settle(300)
        // not installed: the store app's page
        click(screen, R.id.clInstagram)
        // Exactly one start is recorded, the store app's page.
        assertEquals(listOf("market://details?id=com.instagram.android"), started(screen).map { it.dataString })
        // The single selected tag is copied, followed by a space.
        assertEquals(chips(screen)[0].text.toString() + " ", clipboardText())

        // no store app either: the store's web page
        val pm = shadowOf(app.packageManager)
        // A component that answers https VIEW intents stands for a browser.
        val browser = ComponentName("com.example.browser", "com.example.browser.Main")
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
        })
        // From here, Robolectric's startActivity throws when no activity resolves an intent, so
        // the market link now fails and the screen falls back to the web page.
        shadowOf(app as Application).checkActivities(true)
        click(screen, R.id.clInstagram)
        // last() takes the final start, the web page, whatever was recorded before it.
        assertEquals("https://play.google.com/store/apps/details?id=com.instagram.android", started(screen).last().dataString)

        // installed: the app itself
        val photoApp = ComponentName("com.instagram.android", "com.instagram.android.Main")
        pm.addActivityIfNotPresent(photoApp)
        // A MAIN/LAUNCHER filter for the package makes the app count as installed; the started
        // intent then names that component.
        pm.addIntentFilterForActivity(photoApp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        click(screen, R.id.clInstagram)
        assertEquals(listOf(photoApp), started(screen).map { it.component })
    }

    @Test
    fun anotherSubcategoryResetsTheSelectionAndIsServedFromTheCacheOnceLoaded() {
        val screen = open()
        chips(screen)[1].performClick()
        settle(300)
        // One chip is picked before switching.
        assertEquals("1", count(screen).text.toString())

        val wedding = Hashtags.subcategory("Wedding")["id"].asInt
        stripRow(screen, "#Wedding").performClick()
        // Waits until the shown page holds the first page of Wedding's tags.
        idleUntil { chips(screen).map { it.text.toString() } == Hashtags.pagesOf(wedding)[0] }
        settle(500)
        assertEquals("0", count(screen).text.toString())
        // Switching subcategory clears both the count and the shared selection.
        assertTrue(AppConstants.selectedTags.isEmpty())
        // The cache now holds one entry per item of Wedding.
        assertEquals(Hashtags.pagesOf(wedding).size, HashTagCache.instance!!.getHashTags(wedding).size)

        // offline, the subcategory loaded before still shows its pages from the cache
        online(false)
        val romance = Hashtags.subcategory("Romance")["id"].asInt
        // Romance was loaded by open(), so it can be shown without a request.
        stripRow(screen, "#Romance").performClick()
        settle(500)
        assertEquals(Hashtags.pagesOf(romance)[0], chips(screen).map { it.text.toString() })
        // Being served from the cache, it shows no error view.
        assertEquals(View.GONE, screen.errorLayout.visibility)
    }

    @Test
    fun saveSheetOffersTheSavedBunchesAndNeedsANameAndASelection() {
        Hashtags.saveBunch("Trip", listOf("#old"))
        val screen = open()
        val sheet = BottomSheetBehavior.from(screen.findViewById<View>(R.id.ClBottomSheet))
        click(screen, R.id.clFav)
        settle(300)
        // With nothing selected the save sheet stays hidden and the hint shows.
        assertTrue(texts(screen.window.decorView).contains(AppConstants.MSG_SELECT_TAG))
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.state)

        chips(screen)[0].performClick()
        click(screen, R.id.clFav)
        settle(300)
        val name = screen.findViewById<EditText>(R.id.edtTitlet)
        click(screen, R.id.dialogSaveText)
        settle(300)
        // An empty name is refused, and the stored bunches are unchanged.
        assertTrue(texts(screen.window.decorView).contains("Please enter bunch name"))
        assertEquals(mapOf("Trip" to listOf("#old")), Hashtags.bunches())

        // an existing bunch picked in the spinner fills the name; the tag joins that bunch
        val spinner = screen.findViewById<AppCompatSpinner>(R.id.suggestionSpinner)
        assertTrue(Hashtags.shown(spinner))
        // The first entry is a placeholder; the stored names follow it.
        assertEquals(listOf("Select bunch", "Trip"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })
        spinner.setSelection(1)
        settle(300)
        // Picking a stored bunch fills the name field with its name.
        assertEquals("Trip", name.text.toString())
        click(screen, R.id.dialogSaveText)
        settle(300)
        // The tag is appended to the existing bunch's tags rather than starting a new bunch.
        assertEquals(mapOf("Trip" to listOf("#old", chips(screen)[0].text.toString())), Hashtags.bunches())
    }

    @Test
    fun offlineShowsTheNoInternetViewAndRetryLoadsTheStrip() {
        online(false)
        // Nothing can load offline, so open() must not wait for chips.
        val screen = open(loaded = false)
        idleUntil { screen.errorLayout.visibility == View.VISIBLE }
        assertEquals(AppConstants.MSG_NO_INTERNET, screen.errorTitleView.text.toString())
        assertEquals(View.VISIBLE, screen.retryView.visibility)
        // The strip stays empty behind the error view.
        assertEquals(0, screen.subCategoryAdapter.itemCount)

        online(true)
        // Retry requests the strip again, now online.
        screen.retryView.performClick()
        idleUntil { chips(screen).isNotEmpty() }
        settle(1000)
        assertEquals(listOf("#Romance", "#Wedding"), texts(screen.subCategoryRecycler))
        assertEquals(View.GONE, screen.errorLayout.visibility)
    }

    @Test
    fun refusedRequestsShowTheServerErrorView() {
        // the strip of a category: retry loads it once the backend serves it
        val screen = Hashtags.withUnknownToken { open(loaded = false).also { idleUntil { it.errorLayout.visibility == View.VISIBLE } } }
        // A refused request shows the generic message, not the no-internet one.
        assertEquals(AppConstants.MSG_GENERIC_ERROR, screen.errorTitleView.text.toString())
        assertEquals(0, screen.subCategoryAdapter.itemCount)
        screen.retryView.performClick()
        idleUntil { chips(screen).isNotEmpty() }
        settle(1000)
        assertEquals(listOf("#Romance", "#Wedding"), texts(screen.subCategoryRecycler))

        // the tags of one subcategory, as the A–Z list opens them, from a backend without hashtag data
        val intent = Intent(app, HashtagSubCategoryAndTagsActivity::class.java)
            .putExtra(AppConstants.EXTRA_CATEGORY_NAME, "Romance")
            .putExtra(AppConstants.EXTRA_CATEGORY_ID, Hashtags.subcategory("Romance")["id"].asInt)
            .putExtra(AppConstants.EXTRA_IS_FROM_ALL, true)
        // The second backend is given no data files. Clients are dropped so the screen's new ones
        // reach it, and the screen is built before use() closes the backend.
        val tags = SecondBackend {}.use {
            Hashtags.dropClients()
            Robolectric.buildActivity(HashtagSubCategoryAndTagsActivity::class.java, intent).setup().get()
                .also { idleUntil { it.errorLayout.visibility == View.VISIBLE } }
        }
        assertEquals(AppConstants.MSG_GENERIC_ERROR, tags.errorTitleView.text.toString())
        // The failed load leaves no pages, so chips() is empty.
        assertTrue(chips(tags).isEmpty())
    }

    @Test
    fun firstRunTourWalksTheOptionsThenNudgesTheStripOnce() {
        // All three tip flags start unseen, so the tour shows on open.
        Hashtags.reset(tipsSeen = false)
        val screen = open()
        val prefs = HashTagPrefs.getInstance()!!
        val hint = screen.findViewById<TextView>(R.id.txtHintDes)
        val okay = screen.findViewById<TextView>(R.id.txtOkay)
        // The tour starts at its first step.
        assertTrue(Hashtags.shown(screen.tipsLayer))
        assertEquals("Select all tags", hint.text.toString())
        // back is held while the tour shows
        screen.onBackPressed()
        assertFalse(screen.isFinishing)

        val steps = listOf("Copy tag & open Instagram", "Copy selected tags", "Share selected tags", "Create tags collection")
        // Each Okay moves to the next step; settle(600) lets each step's transition run.
        for (step in steps) {
            okay.performClick()
            settle(600)
            assertEquals(step, hint.text.toString())
        }
        assertEquals("Done", okay.text.toString())
        assertTrue(prefs.getBoolean(prefs.isOptionsTips))
        // After the option steps only the options flag is set; the strip nudge has not run yet.
        assertFalse(prefs.getBoolean(prefs.isSubCategoryTips))

        okay.performClick()
        // The long settle covers the nudge that follows Done.
        settle(3000)
        assertEquals(View.GONE, screen.tipsLayer.visibility)
        assertTrue(prefs.getBoolean(prefs.isSubCategoryTips))
        // The swipe tip is still pending, and it waits for a subcategory with enough pages.
        assertTrue(screen.isSwipeTipPending)
    }

    /**
     * A category with more subcategories than a page holds, served by a second backend stand-in
     * (the sample set has two a category); the app's API clients are pointed at it meanwhile.
     */
    private fun <T> withManySubcategories(count: Int, pages: Int = 1, body: () -> T): T = SecondBackend { data ->
        val dir = Files.createDirectories(data.resolve("hashtag"))
        // One category, id 9900.
        Files.writeString(dir.resolve("categories.json"), """[{"id": 9900, "name": "Many", "sort": 1}]""")
        // Subcategory ids run from 9901 to 9900+count, named with two digits, so 12 gives Sub01 to
        // Sub12, each sorted by its index.
        Files.writeString(dir.resolve("subcategories.json"), (1..count).joinToString(",", "[", "]") {
            """{"id": ${9900 + it}, "name": "Sub%02d", "category_id": 9900, "sort": $it}""".format(it)
        })
        // One item is written per subcategory and page. Its id is 99000 + sub*10 + page, so sub 2,
        // page 3 gives id 99023 with tags "#tag2#page3".
        Files.writeString(dir.resolve("contents.json"), (1..count).flatMap { sub -> (1..pages).map { sub to it } }.joinToString(",", "[", "]") { (sub, page) ->
            """{"id": ${99000 + sub * 10 + page}, "subcategory_id": ${9900 + sub}, "hashtags": "#tag$sub#page$page", "sort": $page}"""
        })
    }.use {
        // Clients are dropped before the body so the screen's new clients reach the second
        // backend. The finally drops them again, even when the body throws, so later tests rebuild
        // clients against the usual backend.
        Hashtags.dropClients()
        try {
            body()
        } finally {
            Hashtags.dropClients()
        }
    }

    @Test
    fun stripLoadsTheNextPageOfSubcategoriesOnlyWhenScrolledToItsEnd() = withManySubcategories(12) {
        val screen = open(9900, "Many")
        val strip = screen.subCategoryRecycler
        // The first request fills one page of PAGE_LIMIT rows.
        assertEquals(AppConstants.PAGE_LIMIT, screen.subCategoryAdapter.itemCount)
        // a scroll that stops short of the end asks for nothing
        strip.smoothScrollToPosition(3)
        settle(1500)
        assertEquals(AppConstants.PAGE_LIMIT, screen.subCategoryAdapter.itemCount)

        // Scrolling to the last loaded row asks for the next page.
        strip.smoothScrollToPosition(AppConstants.PAGE_LIMIT - 1)
        idleUntil { screen.subCategoryAdapter.itemCount == 12 }
        settle(1000)
        strip.smoothScrollToPosition(11)
        settle(1500)
        // The rows of the last page are laid out at the strip's end.
        assertEquals(listOf("#Sub11", "#Sub12"), texts(strip).takeLast(2))
        // the last page is in: the end of the strip asks for no more
        strip.smoothScrollToPosition(11)
        settle(1500)
        // The count stays at 12 once every subcategory is in.
        assertEquals(12, screen.subCategoryAdapter.itemCount)
    }

    @Test
    fun swipeTipShowsOnceAfterTheStripNudgeWhenASubcategoryHasMoreThanTwoPages() = withManySubcategories(3, pages = 3) {
        Hashtags.reset(tipsSeen = false)
        val prefs = HashTagPrefs.getInstance()!!
        // Marking the options tour seen skips it, so only the strip nudge runs on open.
        prefs.putBoolean(prefs.isOptionsTips, true)
        prefs.commit()
        val screen = open(9900, "Many")
        settle(2500)
        assertTrue(prefs.getBoolean(prefs.isSubCategoryTips))
        // The nudge alone marks only the strip tip as seen.
        assertFalse(prefs.getBoolean(prefs.isSwipTips))

        stripRow(screen, "#Sub02").performClick()
        // Sub02 has id 9902, and its three items become three pages.
        idleUntil { HashTagCache.instance!!.getHashTags(9902).size == 3 }
        assertEquals(3, screen.pagerAdapter.count)
        // The hand animation shows over the pages.
        assertTrue(Hashtags.shown(screen.animLayout))
        // the hand drags the pages on by itself, then the tip is marked as seen
        settle(2500)
        assertTrue(prefs.getBoolean(prefs.isSwipTips))
        // The pager is left on the second page after the hand's drag.
        assertEquals(1, screen.tagsPager.currentItem)
    }
}
