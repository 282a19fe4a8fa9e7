/*
 * Exercises the stories feed of CaptionMainActivity against the stub backend's storycaption data
 * set. The data holds 25 stories, so the feed has two pages of 20 and 5. The first test compares
 * the adapter with what the backend itself returns for the same query, pages to the end and
 * refreshes. The other tests cut connectivity, or make the backend answer 404, and expect the
 * empty view with its retry while rows already shown stay.
 */
package com.welritec.caption

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.hashtag.adapter.CaptionAdapter
import com.welritec.AppTest
import com.welritec.R
import com.welritec.backend
import com.welritec.caption.StoryScreens.LastRowWatch
import com.welritec.caption.StoryScreens.captionTexts
import com.welritec.caption.StoryScreens.fromHomeCard
import com.welritec.caption.StoryScreens.pullToRefresh
import com.welritec.caption.StoryScreens.storiesMode
import com.welritec.caption.Activity.CaptionMainActivity
import com.welritec.idleUntil
import com.welritec.online
import com.welritec.scrollToEnd
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The story feed (PopularFragment, tab 0 of stories mode). */
@RunWith(RobolectricTestRunner::class)
class StoryFeedTest : AppTest() {
    private fun feed(main: CaptionMainActivity) = main.findViewById<RecyclerView>(R.id.feedList)

    /**
     * Reads the adapter's data rather than the views, so rows outside the viewport count too.
     */
    private fun texts(list: RecyclerView) = (list.adapter as CaptionAdapter).captionList.map { it.storyCaption }

    @Test
    fun storyCardOpensARandomFeedOfTextAndImageRowsThatPagesAndRefreshes() {
        val main = fromHomeCard(R.id.cardStoryCap).get()
        val list = feed(main)
        idleUntil { list.adapter!!.itemCount == 20 }
        settle()
        // Asks the backend directly for random order, page 1. The exact-order comparison relies on
        // the stub giving the same order for the same query each time.
        val page1 = captionTexts(backend("contents", "token" to "storycaption", "order_by" to "random", "limit" to "20", "page" to "1"))
        assertEquals(page1, texts(list))
        // Text rows and image rows carry the story in different views (tvCaption or tvImgCaption);
        // the elvis reads whichever one the first child has.
        val shown = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(page1[0], shown[0].findViewById<TextView?>(R.id.tvCaption)?.text?.toString()
            ?: shown[0].findViewById<TextView>(R.id.tvImgCaption).text.toString())
        val types = (0 until 20).map { list.adapter!!.getItemViewType(it) }.toSet()
        assertEquals(setOf(CaptionAdapter.TYPE_CAPTION, CaptionAdapter.TYPE_IMAGE), types)

        // the end of the list asks for page 2 under a loading row; page 2 holds the last 5
        val loadingRow = LastRowWatch(list.adapter!!, CaptionAdapter.TYPE_LOADING)
        scrollToEnd(list)
        // 20 rows plus a loading row would also make 21, so the wait requires 25 and a non-loading
        // last row.
        idleUntil { list.adapter!!.itemCount == 25 && list.adapter!!.getItemViewType(24) != CaptionAdapter.TYPE_LOADING }
        assertTrue(loadingRow.seen)
        // limit 100 fetches all stories in one answer; the comparison uses sets because the feed's
        // order is random.
        val all = captionTexts(backend("contents", "token" to "storycaption", "limit" to "100"))
        assertEquals(all.toSet(), texts(list).toSet())
        // no page 3
        scrollToEnd(list)
        // 600 ms is enough time for a page 3 request to change the count, had one been made.
        settle(600)
        assertEquals(25, list.adapter!!.itemCount)

        // pulling down starts again from page 1
        scrollToTop(list)
        pullToRefresh(main.findViewById(R.id.pull_to_refresh))
        idleUntil { list.adapter!!.itemCount == 20 }
        assertEquals(page1, texts(list))
        // The refresh indicator must be switched off once the reload lands.
        assertFalse(main.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).isRefreshing)
    }

    private fun scrollToTop(list: RecyclerView) {
        list.scrollToPosition(0)
        settle()
    }

    @Test
    fun offlineFeedShowsItsRetryWhichLoadsOnceOnline() {
        // Connectivity is off before the activity is built, so the first page is never requested.
        // The empty view shows at once, and the refresh indicator must not be left on.
        online(false)
        val main = storiesMode().get()
        val list = feed(main)
        val empty = main.findViewById<View>(R.id.feedEmptyView)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(0, list.adapter!!.itemCount)
        assertFalse(main.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).isRefreshing)

        online(true)
        main.findViewById<View>(R.id.loadMoreRetry).performClick()
        // Retry hides the empty view synchronously, before the page arrives.
        assertEquals(View.GONE, empty.visibility)
        idleUntil { list.adapter!!.itemCount == 20 }
    }

    @Test
    fun theNextPageOfflineLeavesNoLoadingRowAndShowsTheRetry() {
        val main = storiesMode().get()
        val list = feed(main)
        idleUntil { list.adapter!!.itemCount == 20 }
        settle()
        // Going offline after page 1 has loaded: the request for page 2 fails, and the 20 rows
        // stay with no loading row appended.
        online(false)
        scrollToEnd(list)
        settle()
        assertEquals(20, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.feedEmptyView).visibility)
    }

    @Test
    fun anErrorAnswerToTheNextPageLeavesNoLoadingRowAndShowsTheRetry() {
        val main = storiesMode().get()
        val list = feed(main)
        val empty = main.findViewById<View>(R.id.feedEmptyView)
        idleUntil { list.adapter!!.itemCount == 20 }
        settle()
        // the token names no data set: the backend answers 404
        System.setProperty("token.storycaption", "none")
        // The finally block restores the token even if the wait times out. CaptionTestKit.reset
        // sets only token.caption, so a leftover storycaption token would break later tests.
        try {
            scrollToEnd(list)
            idleUntil { empty.visibility == View.VISIBLE }
        } finally {
            System.setProperty("token.storycaption", "storycaption")
        }
        // The failed page leaves the count at 20, which also means no loading row was left behind.
        assertEquals(20, list.adapter!!.itemCount)
    }
}
