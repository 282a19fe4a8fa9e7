/*
 * Covers the saved-bunches tab of the hashtags home and the screen of a single bunch. Every test
 * starts from the same data: Trip with four tags, Mom's food with two, then Trip saved again with
 * only #a, which must keep Trip's four tags. openSaved switches the home to its saved tab and
 * waits for the expected number of rows. press sends real touch events, so taps and long presses
 * go through the list's own touch handling, and confirm accepts the latest alert. Results are
 * checked both on screen and through Hashtags.bunches().
 */
package com.welritec.hashtag

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.AppConstants
import com.adroitandroid.chipcloud.ChipCloud
import com.welritec.AppTest
import com.welritec.R
import com.welritec.caption.Activity.CaptionMainActivity
import com.welritec.caption.Activity.HashtagSavedDetailActivity
import com.welritec.clipboardText
import com.welritec.hashtag.Hashtags.app
import com.welritec.idleUntil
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The saved bunches tab and a bunch's own screen. */
@RunWith(RobolectricTestRunner::class)
class HashtagSavedTest : AppTest() {
    @Before
    fun fresh() {
        Hashtags.reset()
        Hashtags.saveBunch("Trip", listOf("#a", "#b", "#c", "#d"))
        Hashtags.saveBunch("Mom's food", listOf("#x", "#y"))
        // saved again: still one row per bunch and per tag, in place
        Hashtags.saveBunch("Trip", listOf("#a"))
    }

    /** The hashtags home switched to its saved tab ("Collections"). */
    private fun openSaved(bunches: Int = 2): Pair<CaptionMainActivity, RecyclerView> {
        val home = Hashtags.startHome().get()
        home.findViewById<View>(R.id.hashtags).performClick()
        settle(500)
        val list = home.hashtagSavedListFragment.requireView().findViewById<RecyclerView>(R.id.recyclerSavedList)
        // A full adapter count and a laid-out child are both needed, since rows are read from
        // children.
        idleUntil { list.adapter!!.itemCount == bunches && list.childCount > 0 }
        settle(300)
        return home to list
    }

    /**
     * Matches on a row's first text, its bunch name; it only sees laid-out rows and throws when
     * none matches.
     */
    private fun row(list: RecyclerView, name: String) =
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).firstOrNull() == name }

    /** A touch on a row's name, held for a long press or let go at once for a tap. */
    private fun press(list: RecyclerView, name: String, long: Boolean) {
        val row = row(list, name)
        val x = row.left + 20f
        // The touch lands 20 pixels in from the row's left edge at the vertical middle of the name
        // text, so it hits the row's name.
        val y = row.top + row.findViewById<View>(R.id.txtUserCategory).height / 2f
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // For a long press the main looper idles past the long-press timeout plus 100 ms while the
        // finger is down, so the pending long-press callback runs before the up.
        if (long) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        // The up takes the current uptime, which comes later than the down after a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        settle(300)
    }

    /**
     * Clicks the positive button of the latest dialog, which must be an AlertDialog.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(300)
    }

    private fun openBunch(name: String): HashtagSavedDetailActivity {
        val intent = Intent(app, HashtagSavedDetailActivity::class.java).putExtra(AppConstants.EXTRA_USER_CATEGORY_NAME, name)
        val screen = Robolectric.buildActivity(HashtagSavedDetailActivity::class.java, intent).setup().get()
        // Chips are added after loading; waiting for the first one avoids reading an empty cloud.
        idleUntil { chips(screen).isNotEmpty() }
        settle(1000)
        return screen
    }

    private fun chips(screen: Activity): List<TextView> {
        val cloud = screen.findViewById<ChipCloud>(R.id.chipTags)
        return (0 until cloud.childCount).map { cloud.getChildAt(it) as TextView }
    }

    private fun count(screen: Activity) = screen.findViewById<TextView>(R.id.txtCount).text.toString()

    /**
     * action_update is the item that removes the unselected tags from the bunch.
     */
    private fun removeItem(screen: Activity) = shadowOf(screen).optionsMenu.findItem(R.id.action_update)

    @Test
    fun bunchesAreListedSelectedAndDeletedAndOneOpensItsScreen() {
        val (home, list) = openSaved()
        // the latest saved first, each with its first three tags
        assertEquals(listOf("Mom's food", "#x", "#y", "Trip", "#a", "#b", "#c"), texts(list))

        // A plain tap with no selection active opens the bunch's screen, with its name in the
        // extra.
        press(list, "Trip", long = false)
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(HashtagSavedDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("Trip", opened.getStringExtra(AppConstants.EXTRA_USER_CATEGORY_NAME))

        // a long press starts the selection; a tap adds to it; the delete action removes both
        val delete = shadowOf(home).optionsMenu.findItem(R.id.action_delete)
        press(list, "Trip", long = true)
        assertTrue(delete.isVisible)
        assertTrue(row(list, "Trip").findViewById<CheckBox>(R.id.checkSelection).isChecked)
        // During selection a tap only adds the row; nothing is started.
        press(list, "Mom's food", long = false)
        assertTrue(row(list, "Mom's food").findViewById<CheckBox>(R.id.checkSelection).isChecked)
        assertTrue(shadowOf(home).nextStartedActivity == null)
        shadowOf(home).clickMenuItem(R.id.action_delete)
        confirm()
        idleUntil { list.adapter!!.itemCount == 0 }
        // Deleting both bunches empties the stored data as well as the list, hides the delete
        // action and shows the empty message.
        assertTrue(Hashtags.bunches().isEmpty())
        assertFalse(delete.isVisible)
        assertTrue(texts(home.hashtagSavedListFragment.requireView()).contains("No saved hashtags yet"))
    }

    @Test
    fun aBunchShowsItsTagsSelectedAndRemovesTheUnselectedUntilEmpty() {
        val screen = openBunch("Trip")
        assertEquals("Trip", screen.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertEquals(listOf("#a", "#b", "#c", "#d"), chips(screen).map { it.text.toString() })
        // Every tag starts selected, so the count equals the tag count and the remove action stays
        // hidden.
        assertTrue(chips(screen).all { it.isSelected })
        assertEquals("4", count(screen))
        assertFalse(removeItem(screen).isVisible)

        // Deselecting #b and #d leaves 2 selected and shows the remove action, which drops the
        // unselected ones.
        chips(screen)[1].performClick()
        chips(screen)[3].performClick()
        settle(500)
        assertEquals("2", count(screen))
        assertTrue(removeItem(screen).isVisible)
        shadowOf(screen).clickMenuItem(R.id.action_update)
        confirm()
        idleUntil { chips(screen).map { it.text.toString() } == listOf("#a", "#c") }
        settle(500)
        // Only Trip changes; Mom's food keeps both tags.
        assertEquals(mapOf("Trip" to listOf("#a", "#c"), "Mom's food" to listOf("#x", "#y")), Hashtags.bunches())
        assertFalse(removeItem(screen).isVisible)

        // every tag deselected and removed: the bunch goes and the screen closes
        chips(screen).forEach { it.performClick() }
        // With no tag selected, remove takes all of them: the bunch is deleted and the screen
        // finishes.
        settle(500)
        shadowOf(screen).clickMenuItem(R.id.action_update)
        confirm()
        idleUntil { screen.isFinishing }
        assertEquals(mapOf("Mom's food" to listOf("#x", "#y")), Hashtags.bunches())
    }

    @Test
    fun aBunchIsCopiedSharedOpenedInTheAppAndDeletedWhole() {
        val screen = openBunch("Mom's food")
        screen.findViewById<View>(R.id.clCopytoClip).performClick()
        // The copied text is each tag followed by a space, the last one included.
        assertEquals("#x #y ", clipboardText())
        screen.findViewById<View>(R.id.clShare).performClick()
        assertEquals("#x #y ", shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        screen.findViewById<View>(R.id.clInstagram).performClick()
        assertEquals("market://details?id=com.instagram.android", shadowOf(screen).nextStartedActivity.dataString)

        // clFav deletes the whole bunch once confirmed and closes the screen.
        screen.findViewById<View>(R.id.clFav).performClick()
        confirm()
        assertTrue(screen.isFinishing)
        assertEquals(mapOf("Trip" to listOf("#a", "#b", "#c", "#d")), Hashtags.bunches())
    }

    @Test
    fun manyBunchesAreListedWithoutAnyOtherEntry() {
        val names = (1..7).map { "Bunch $it" }
        // Seven more bunches make nine in all; saved after the fixture, they are listed before it.
        names.forEach { Hashtags.saveBunch(it, listOf("#t")) }
        val (home, list) = openSaved(9)
        assertEquals(9, list.adapter!!.itemCount)
        // the fifth row, where a list might hold something else, is a bunch like the others
        list.scrollToPosition(4)
        settle(300)
        val fifth = list.findViewHolderForAdapterPosition(4)!!.itemView
        // Latest first puts Bunch 7 at position 0, so position 4 holds Bunch 3.
        assertEquals("Bunch 3", texts(fifth).first())
        press(list, "Bunch 3", long = false)
        assertEquals("Bunch 3", shadowOf(home).nextStartedActivity.getStringExtra(AppConstants.EXTRA_USER_CATEGORY_NAME))
    }
}
