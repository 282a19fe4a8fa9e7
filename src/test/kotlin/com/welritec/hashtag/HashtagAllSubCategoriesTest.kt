/*
 * Drives the A–Z subcategory screen reached from the "All" tile of the hashtags home. openAll taps
 * that tile, follows the started activity and, when online, waits until rows are shown. Expected
 * names come from Hashtags.subcategories, sorted, so every check compares the screen with the
 * backend's data. listedNames binds rows one by one because a RecyclerView only holds views for
 * rows near the screen. drawn forces a first draw so the letter bar has sections and geometry
 * before taps on it are judged. The tests cover filtering, letter jumps on full and filtered
 * lists, a cancelled bar gesture, the no-match message and the offline retry.
 */
package com.welritec.hashtag

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bio.popular.HashtagFragment
import app.caption.model.AppConstants
import com.adroitandroid.chipcloud.ChipCloud
import com.welritec.AppTest
import com.welritec.R
import com.welritec.SecondBackend
import com.welritec.caption.Activity.HashtagAllSubCategoryActivity
import com.welritec.caption.Activity.HashtagSubCategoryAndTagsActivity
import com.welritec.caption.interFace.FastScrollRecyclerView
import com.welritec.follow
import com.welritec.idleUntil
import com.welritec.online
import com.welritec.settle
import com.welritec.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

/** Every subcategory A–Z (the "All" tile), its letter bar and the local filter. */
@RunWith(RobolectricTestRunner::class)
class HashtagAllSubCategoriesTest : AppTest() {
    /**
     * Each test starts from Hashtags.reset(), so the expectations below assume that state and
     * nothing left by an earlier test.
     */
    @Before
    fun fresh() = Hashtags.reset()

    /**
     * Sorted to match the A–Z order the screen must show; the distinct first letters of these
     * names are also the expected letter sections.
     */
    private val names = Hashtags.subcategories.map { it["name"].asString }.sorted()

    /** Opens the A–Z screen from the "All" tile of the categories tab. */
    private fun openAll(online: Boolean = true): HashtagAllSubCategoryActivity {
        val home = Hashtags.startHome().get()
        val tab = home.findViewById<RecyclerView>(R.id.recyclerHashTagCategory)
        // Child 0 must be the "All" tile, and more than one child means at least one category has
        // been laid out after it.
        idleUntil { tab.childCount > 1 && texts(tab.getChildAt(0)).contains("All") }
        tab.getChildAt(0).performClick()
        // Connectivity is set after the tap but before the new screen is built, so the offline
        // case makes the screen's first load already offline.
        online(online)
        val screen = follow(home, HashtagAllSubCategoryActivity::class.java).get()
        // Offline, no rows ever appear, so only the online case waits for them; the offline caller
        // waits for the error view instead.
        if (online) {
            idleUntil { shownNames(screen).isNotEmpty() }
            settle(800)
        }
        return screen
    }

    private fun list(screen: HashtagAllSubCategoryActivity) = screen.findViewById<FastScrollRecyclerView>(R.id.recyclerAllCategory)

    /**
     * A hidden list counts as empty whatever rows it still holds, so an error state reads as no
     * names.
     */
    private fun shownNames(screen: HashtagAllSubCategoryActivity): List<String> =
        if (Hashtags.shown(list(screen))) texts(list(screen)) else emptyList()

    /** All names the list holds, each row bound in turn. */
    private fun listedNames(screen: HashtagAllSubCategoryActivity): List<String> {
        // Only rows near the viewport have view holders, so each position is scrolled to and laid
        // out before its first text is read. With 50 names this binds all 50 in turn, and the
        // result is the adapter's full order.
        val list = list(screen)
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).map { i ->
            list.scrollToPosition(i)
            settle(50)
            texts(list.findViewHolderForAdapterPosition(i)!!.itemView).first()
        }
    }

    /**
     * Draws once onto a throwaway bitmap the size of the view, which makes the list lay out its
     * letter bar as a real draw would.
     */
    private fun drawn(view: View) {
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
    }

    /**
     * A down and an up at one point, 50 ms apart, make a tap rather than a drag; the settle lets
     * any scroll it causes finish.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle(300)
    }

    @Test
    fun everySubcategoryIsListedAToZFilteredAsTypedAndOpensItsTags() {
        val screen = openAll()
        // The whole bound list must equal the sorted names exactly: same order, no gaps, no
        // duplicates.
        assertEquals(names, listedNames(screen))

        val search = screen.findViewById<EditText>(R.id.edtSearch)
        search.setText("ca")
        settle(300)
        // Only the laid-out rows are read here, so this check relies on every "ca" match fitting
        // on the screen.
        assertEquals(names.filter { it.contains("ca", ignoreCase = true) }, shownNames(screen))
        search.setText("s")
        settle(300)
        val withS = names.filter { it.contains("s", ignoreCase = true) }
        // The wider "s" filter can run past one screen, so every row is bound and read.
        assertEquals(withS, listedNames(screen))

        // a row opens the tags of that one subcategory, without the strip
        list(screen).scrollToPosition(0)
        settle(300)
        // The click goes to the row's viewClick child; the row at position 0 is withS[0], the
        // first name holding an "s".
        list(screen).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.viewClick).performClick()
        val tags = follow(screen, HashtagSubCategoryAndTagsActivity::class.java).get()
        val picked = Hashtags.subcategory(withS[0])
        assertEquals(withS[0], tags.categoryName)
        assertEquals(picked["id"].asInt, tags.categoryId)
        // The first fragment of the tags pager is created later, and its view must exist before
        // its chip cloud can be read.
        idleUntil { tags.tagsPager.adapter != null && (tags.pagerAdapter.getItem(0) as HashtagFragment).view != null }
        settle(800)
        val cloud = (tags.pagerAdapter.getItem(0) as HashtagFragment).requireView().findViewById<ChipCloud>(R.id.chipTags)
        assertEquals(Hashtags.pagesOf(picked["id"].asInt)[0], texts(cloud))
        // Opened from one subcategory, the tags screen hides its subcategory strip.
        assertEquals(View.GONE, tags.subCategoryRecycler.visibility)
    }

    @Test
    fun letterBarJumpsToTheFirstNameOfTheLetter() {
        val screen = openAll()
        val list = list(screen)
        val layout = list.layoutManager as LinearLayoutManager
        // a touch on the bar's edge before the bar is first drawn goes to the list
        tap(list, list.width - 5f, list.height / 2f)
        assertEquals(0, layout.findFirstVisibleItemPosition())
        // From here on the bar has been drawn, so its sections, sectionsTop and itemHeight are set
        // for the taps below.
        drawn(list)
        // Expected sections are the distinct upper-cased first letters in name order; for example
        // Beach, Bikes, Food give B, F.
        val letters = names.map { it.substring(0, 1).uppercase() }.distinct()
        assertEquals(letters, list.sections.toList())
        val letter = "G"
        val section = letters.indexOf(letter)
        // The tap aims at the middle of G's slot: sectionsTop + itemHeight × (index + 0.5); with G
        // at index 3 that is sectionsTop + 3.5 item heights.
        tap(list, list.width - 5f, list.sectionsTop + list.itemHeight * (section + 0.5f))
        val first = layout.findFirstVisibleItemPosition()
        // After the jump, the first visible row must be the first name starting with G.
        assertEquals(names.first { it.startsWith(letter) }, texts(list.findViewHolderForAdapterPosition(first)!!.itemView).first())

        // a gesture on the bar that is cancelled ends there: a later drag over the rows scrolls them
        // a little and does not jump to the letter under the finger
        val lastY = list.sectionsTop + list.itemHeight * (letters.size - 0.5f)
        // lastY, the middle of the last letter's slot, is reused for the cancelled bar touch and
        // as the start of the later drag.
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, list.width - 5f, lastY, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_CANCEL, list.width - 5f, lastY, 0))
        list.scrollToPosition(0)
        settle(300)
        val x = list.width / 2f
        // This drag starts at mid-width, away from the bar, at the same height as the cancelled
        // touch: six 10-pixel moves upward, then a release 60 pixels up.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_DOWN, x, lastY, 0))
        for (i in 1..6) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 400 + i * 16, MotionEvent.ACTION_MOVE, x, lastY - i * 10f, 0))
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 520, MotionEvent.ACTION_UP, x, lastY - 60f, 0))
        settle(300)
        // A 60-pixel drag from the top moves at most about a row; a jump to the last letter would
        // land far lower.
        assertTrue(layout.findFirstVisibleItemPosition() <= 1)
    }

    @Test
    fun letterBarOfAFilteredListJumpsToTheFirstShownNameOfTheLetter() = SecondBackend { data ->
        // A to F, six "tag" names and six others each: more rows than the screen shows, filtered or not
        val dir = Files.createDirectories(data.resolve("hashtag"))
        Files.writeString(dir.resolve("categories.json"), """[{"id": 9900, "name": "Many", "sort": 1}]""")
        // 72 names: letters A to F, each with "tag" and "misc", each numbered 1 to 6, with ids
        // 9901 up in that order. Filtering by "tag" keeps six names per letter.
        Files.writeString(dir.resolve("subcategories.json"), "ABCDEF".flatMap { l -> listOf("tag", "misc").flatMap { w -> (1..6).map { "$l $w $it" } } }
            .mapIndexed { i, name -> """{"id": ${9901 + i}, "name": "$name", "category_id": 9900}""" }.joinToString(",", "[", "]"))
    }.use {
        Hashtags.dropClients()
        val screen = openAll()
        val list = list(screen)
        drawn(list)
        screen.findViewById<EditText>(R.id.edtSearch).setText("tag")
        settle(300)
        // 6 letters × 6 "tag" names = 36 rows after the filter.
        assertEquals(36, list.adapter!!.itemCount)
        // D is index 3 of A–F, so the tap lands at sectionsTop + 3.5 item heights. In the filtered
        // list "D tag 1" is at position 18, while in the full list D's first row, "D misc 1", is
        // at 36. The jump must use the filtered positions.
        tap(list, list.width - 5f, list.sectionsTop + list.itemHeight * ("ABCDEF".indexOf("D") + 0.5f))
        val first = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        assertEquals("D tag 1", texts(list.findViewHolderForAdapterPosition(first)!!.itemView).first())
    }

    @Test
    fun noMatchShowsItsMessageAndClearingBringsAllBack() {
        val screen = openAll()
        val search = screen.findViewById<EditText>(R.id.edtSearch)
        val error = screen.findViewById<View>(R.id.clError)
        search.setText("zzz")
        settle(300)
        // No name holds "zzz", so the list empties and the error view shows the no-result texts.
        assertTrue(Hashtags.shown(error))
        assertEquals(listOf("No category found", "try to finding somethings else"), texts(error))
        assertEquals(0, list(screen).adapter!!.itemCount)

        // Clear empties the search: every name comes back, and both the error view and the clear
        // button hide.
        screen.findViewById<View>(R.id.imgClear).performClick()
        settle(300)
        assertEquals(View.GONE, error.visibility)
        assertEquals(names.size, list(screen).adapter!!.itemCount)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.imgClear).visibility)
    }

    @Test
    fun offlineShowsTheNoInternetViewAndRetryLoads() {
        // Opened offline, openAll skips its wait for rows, so this test waits for the error view
        // instead.
        val screen = openAll(online = false)
        val error = screen.findViewById<View>(R.id.clError)
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals(listOf(AppConstants.MSG_NO_INTERNET, AppConstants.MSG_NO_CONNECTION_HINT, "Retry"), texts(error))

        // Connectivity returns before the retry, which must load the whole list and hide the
        // error.
        online(true)
        screen.findViewById<View>(R.id.txtRetry).performClick()
        idleUntil { shownNames(screen).isNotEmpty() }
        assertEquals(View.GONE, error.visibility)
        assertEquals(names.size, list(screen).adapter!!.itemCount)
    }
}
