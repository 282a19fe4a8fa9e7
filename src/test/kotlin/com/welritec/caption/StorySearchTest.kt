/*
 * Drives the story search screen under Robolectric and compares the captions its result list shows
 * with the caption texts the backend gives for the same tag query. The screen is reached either
 * from the stories-mode search box or opened directly with the query in its intent. The helpers
 * open, results, texts and tagged are shared by every test: open builds the screen, results finds
 * its list, texts reads the adapter's captions and tagged builds the expected set. Comparisons are
 * made on sets, so they check which captions appear but not their order or duplicates.
 */
package com.welritec.caption

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.hashtag.adapter.CaptionAdapter
import com.welritec.AppTest
import com.welritec.R
import com.welritec.backend
import com.welritec.caption.StoryScreens.LastRowWatch
import com.welritec.caption.StoryScreens.captionTexts
import com.welritec.caption.StoryScreens.pullToRefresh
import com.welritec.caption.StoryScreens.search
import com.welritec.caption.StoryScreens.storiesMode
import com.welritec.caption.Activity.StorySearchListActivity
import com.welritec.follow
import com.welritec.idleUntil
import com.welritec.online
import com.welritec.scrollToEnd
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Story search (StorySearchListActivity). */
@RunWith(RobolectricTestRunner::class)
class StorySearchTest : AppTest() {
    /**
     * setup() runs the activity through create, start and resume, so the screen has already
     * started its first query when it is returned.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(StorySearchListActivity::class.java, intent).setup().get()

    /**
     * The query is put under the key that StorySearchListActivity.getSearchKey() returns, so the
     * extra's name is not written out here.
     */
    private fun open(query: String) = open(
        Intent(RuntimeEnvironment.getApplication(), StorySearchListActivity::class.java).putExtra(StorySearchListActivity.getSearchKey(), query)
    )

    private fun results(screen: StorySearchListActivity) = screen.findViewById<RecyclerView>(R.id.rvProductList)

    /**
     * The cast requires the list's adapter to be a CaptionAdapter; any other adapter throws
     * ClassCastException.
     */
    private fun texts(list: RecyclerView) = (list.adapter as CaptionAdapter).captionList.map { it.storyCaption }

    /**
     * The limit of 100 is well above the largest result used here (21 captions for "i"), so the
     * expected set holds every tagged caption.
     */
    private fun tagged(query: String) =
        captionTexts(backend("search/tags/name/$query", "token" to "storycaption", "with_content" to "yes", "limit" to "100")).toSet()

    @Test
    fun searchBoxInStoriesModeListsTheStoriesTaggedWithTheQuery() {
        val main = storiesMode().get()
        main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_search, 0)
        search(main, R.id.search_view, "life")
        val screen = follow(main, StorySearchListActivity::class.java).get()
        val list = results(screen)
        // The first page for "life" is expected to hold exactly 10 rows.
        idleUntil { list.adapter!!.itemCount == 10 }
        settle()
        assertEquals("life", screen.findViewById<TextView>(R.id.tvtitle).text.toString())
        assertEquals(tagged("life"), texts(list).toSet())
        assertTrue(list.childCount > 0)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvNoDataText).visibility)
    }

    @Test
    fun resultsPageToTheEndAndANewQueryReloadsOnTheSameScreen() {
        val screen = open("i")
        val list = results(screen)
        idleUntil { list.adapter!!.itemCount == 20 }
        settle()
        // The watcher is registered before the scroll so it sees the loading footer being added as
        // the last row while the next page loads.
        val loadingRow = LastRowWatch(list.adapter!!, CaptionAdapter.TYPE_LOADING)
        scrollToEnd(list)
        // The first page holds 20 rows and the next page adds one caption, giving 21. Row 20 must
        // then be a real caption and no longer the loading footer.
        idleUntil { list.adapter!!.itemCount == 21 && list.adapter!!.getItemViewType(20) != CaptionAdapter.TYPE_LOADING }
        assertTrue(loadingRow.seen)
        assertEquals(tagged("i"), texts(list).toSet())
        scrollToEnd(list)
        // A second scroll to the end, followed by a wait, must not grow the list, so no page is
        // loaded beyond the last one.
        settle(600)
        assertEquals(21, list.adapter!!.itemCount)

        search(screen, R.id.searchView, "sad")
        idleUntil { list.adapter!!.itemCount == 4 }
        assertEquals(tagged("sad"), texts(list).toSet())
        // The new query reloads the list in place: the screen stays open instead of starting
        // another one.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun noMatchShowsTheNoDataTextAndOfflineShowsRetry() {
        val none = open("zzzz")
        // A query that matches nothing leaves the adapter empty and shows the no-data text
        // instead.
        idleUntil { none.findViewById<View>(R.id.tvNoDataText).visibility == View.VISIBLE }
        assertEquals(0, results(none).adapter!!.itemCount)

        online(false)
        val screen = open("love")
        val error = screen.findViewById<View>(R.id.lloutServerError)
        // When the screen opens offline, the error layout is already visible as soon as setup
        // returns.
        assertEquals(View.VISIBLE, error.visibility)
        online(true)
        screen.findViewById<View>(R.id.btRetry).performClick()
        // Retry hides the error layout at once, before any results arrive.
        assertEquals(View.GONE, error.visibility)
        idleUntil { results(screen).adapter!!.itemCount == 4 }

        // pulling the list down instead of Retry: the results come once and the error layout goes
        online(false)
        val pulled = open("love")
        val pulledError = pulled.findViewById<View>(R.id.lloutServerError)
        assertEquals(View.VISIBLE, pulledError.visibility)
        online(true)
        pullToRefresh(pulled.findViewById(R.id.srlProducts))
        idleUntil { results(pulled).adapter!!.itemCount >= 4 }
        settle(500)
        assertEquals(tagged("love"), texts(results(pulled)).toSet())
        // The count is checked as well as the set because the set comparison would hide duplicate
        // rows.
        assertEquals(4, results(pulled).adapter!!.itemCount)
        assertEquals(View.GONE, pulledError.visibility)
    }
}
