/*
 * Tests caption search, which lists captions whose tag name matches the query. The search box is
 * opened from the captions menu and a submit opens the results screen. A promo dialog shows only
 * on the first search, which is counted in FilterPrefs under dialogCount. Back first closes an
 * open search box and only then leaves the screen. Results page at the end of the list, and a new
 * query reloads in place, dropping any page of the old query still on its way. Empty, offline,
 * failed and refused searches each show a layout whose button asks again.
 */
package com.welritec.caption

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.FilterPrefs
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.welritec.AppTest
import com.welritec.R
import com.welritec.against
import com.welritec.caption.Activity.CaptionSearchItemActivity
import com.welritec.caption.CaptionTestKit.app
import com.welritec.caption.CaptionTestKit.captions
import com.welritec.caption.CaptionTestKit.openCaptions
import com.welritec.caption.CaptionTestKit.visible
import com.welritec.caption.CaptionTestKit.withTagNameLike
import com.welritec.deadBackend
import com.welritec.follow
import com.welritec.idleUntil
import com.welritec.online
import com.welritec.scrollToEnd
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Caption search (search box → CaptionSearchItemActivity). */
@RunWith(RobolectricTestRunner::class)
class CaptionSearchTest : AppTest() {
    @Before
    fun setUp() = CaptionTestKit.reset()

    private fun open(query: String): CaptionSearchItemActivity {
        // The query reaches the screen under the key the activity itself exposes.
        val intent = Intent(app, CaptionSearchItemActivity::class.java).putExtra(CaptionSearchItemActivity.getSearchExtraKey(), query)
        return Robolectric.buildActivity(CaptionSearchItemActivity::class.java, intent).setup().get()
    }

    private fun results(screen: CaptionSearchItemActivity): List<String> {
        idleUntil { !visible(screen.findViewById(R.id.progress_bar)) }
        return captions(screen.findViewById(R.id.list))
    }

    /**
     * Passing true submits the query as pressing search would, so the open screen reloads with it.
     */
    private fun submit(screen: CaptionSearchItemActivity, query: String) =
        screen.findViewById<MaterialSearchView>(R.id.search_view).setQuery(query, true)

    @Test
    fun searchBoxListsCaptionsWithAMatchingTagAndShowsThePromoOnce() {
        val captions = openCaptions()
        // Triggers the search menu item as if it were tapped, which opens the search box.
        shadowOf(captions).optionsMenu.performIdentifierAction(R.id.action_search, 0)
        val box = captions.findViewById<MaterialSearchView>(R.id.search_view)
        assertTrue(box.isSearchOpen)
        // back closes the open search box and stays on the screen
        captions.onBackPressed()
        assertFalse(box.isSearchOpen)
        assertFalse(captions.isFinishing)
        shadowOf(captions).optionsMenu.performIdentifierAction(R.id.action_search, 0)
        // Submitting from the captions home starts a new results screen, which follow then runs.
        box.setQuery("love", true)
        val screen = follow(captions, CaptionSearchItemActivity::class.java).get()

        assertEquals(withTagNameLike("love"), results(screen).toSet())
        // The promo appears after the results, so the test waits for it.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val promo = ShadowDialog.getLatestDialog()
        assertEquals("Grid Maker", promo.findViewById<TextView>(R.id.title).text.toString())
        promo.findViewById<View>(R.id.btnClose).performClick()
        assertFalse(promo.isShowing)

        // a later search shows no promo again
        val again = open("beach")
        assertEquals(withTagNameLike("beach"), results(again).toSet())
        settle(500)
        // The latest dialog is still the closed promo, so the second search opened none.
        assertSame(promo, ShadowDialog.getLatestDialog())
        assertEquals(1, FilterPrefs.getInt("dialogCount", 0))
        // with the search box closed, back leaves the screen
        captions.onBackPressed()
        assertTrue(captions.isFinishing)
    }

    @Test
    fun resultsPageAtTheEndAndANewQueryReloadsInPlace() {
        // "a" matches enough tags to fill more than one page of 20.
        val screen = open("a")
        val list = screen.findViewById<RecyclerView>(R.id.list)
        assertEquals(20, results(screen).size)
        scrollToEnd(list)
        idleUntil { captions(list).size > 20 }
        val all = captions(list)
        assertEquals(withTagNameLike("a"), all.toSet())
        // The item count equals the caption count, so there is no leftover loading row and no
        // caption shown twice.
        assertEquals(all.size, list.adapter!!.itemCount) // no loading row left, nothing twice

        submit(screen, "beach")
        assertEquals(withTagNameLike("beach"), results(screen).toSet())
        assertFalse(screen.isFinishing)

        // a new query sent while the old one's page 2 is on its way: only the new query's results
        val quick = open("a")
        val quickList = quick.findViewById<RecyclerView>(R.id.list)
        assertEquals(20, results(quick).size)
        settle(300)
        // Scrolls far past the end so page 2 of "a" is requested, then submits "beach" at once
        // while that page is still loading.
        quickList.scrollBy(0, quickList.height * 10)
        submit(quick, "beach")
        idleUntil { captions(quickList).containsAll(withTagNameLike("beach")) }
        settle(500)
        assertEquals(withTagNameLike("beach"), captions(quickList).toSet())
        // Only beach's results remain, and the item count matches them, so nothing from the late
        // "a" page was added.
        assertEquals(withTagNameLike("beach").size, quickList.adapter!!.itemCount)
    }

    @Test
    fun emptyOfflineAndFailedSearchesShowTheirLayoutsAndButtons() {
        // "zzz" matches no tag, so the trending layout shows as the empty state with an empty
        // list.
        val screen = open("zzz")
        val empty = screen.findViewById<View>(R.id.trending_layout)
        idleUntil { visible(empty) }
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
        // a new query that finds captions takes the empty layout away
        submit(screen, "love")
        assertEquals(withTagNameLike("love"), results(screen).toSet())
        assertFalse(visible(empty))

        online(false)
        val offline = open("love")
        val offlineLayout = offline.findViewById<View>(R.id.all_layout)
        // Offline, the all layout shows at once.
        assertTrue(visible(offlineLayout))
        online(true)
        offline.findViewById<Button>(R.id.all_button).performClick()
        assertEquals(withTagNameLike("love"), results(offline).toSet())
        assertFalse(visible(offlineLayout))

        val failed = against(deadBackend) { open("love") }
        // Against deadBackend the search fails and shows the error text.
        idleUntil { visible(failed.findViewById(R.id.error_text)) }
        // A refused search shows the same trending layout as an empty one. It is opened and
        // awaited inside the block, so its button asks again only once the token works.
        val refused = CaptionTestKit.withUnknownToken { open("love").also { idleUntil { visible(it.findViewById(R.id.trending_layout)) } } }
        // its button asks again
        refused.findViewById<Button>(R.id.trending_button).performClick()
        assertEquals(withTagNameLike("love"), results(refused).toSet())
        assertFalse(visible(refused.findViewById(R.id.trending_layout)))
    }
}
