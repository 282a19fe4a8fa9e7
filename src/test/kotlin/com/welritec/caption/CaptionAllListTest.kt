/*
 * Tests the screen that lists all captions: the first page of 20 newest captions, the next page at
 * the end of the list, no further load once everything is shown, and pull-to-refresh back to page
 * one. It also covers offline, failed and refused first loads and their retry buttons. The
 * expected order is derived from the same contents data the backend serves, filtered to status 1
 * and sorted by created_at, newest first.
 */
package com.welritec.caption

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.FilterPrefs
import com.welritec.AppTest
import com.welritec.R
import com.welritec.against
import com.welritec.caption.Activity.CaptionPopularAndLatestListActivity
import com.welritec.caption.CaptionTestKit.app
import com.welritec.caption.CaptionTestKit.captions
import com.welritec.caption.CaptionTestKit.contents
import com.welritec.caption.CaptionTestKit.openCaptions
import com.welritec.caption.CaptionTestKit.visible
import com.welritec.deadBackend
import com.welritec.idleUntil
import com.welritec.online
import com.welritec.scrollToEnd
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** All captions (CaptionPopularAndLatestListActivity), opened by intent. */
@RunWith(RobolectricTestRunner::class)
class CaptionAllListTest : AppTest() {
    @Before
    fun setUp() = CaptionTestKit.reset()

    /** The active captions, newest first, as the contents feed orders them. */
    private val newestFirst: List<String>
        get() = contents.filter { it["status"].asInt == 1 }.sortedByDescending { it["created_at"].asString }
            .map { it["caption_text"].asString }

    /**
     * setup takes the screen through create, start and resume, so its first load starts at once.
     */
    private fun open(): CaptionPopularAndLatestListActivity = Robolectric.buildActivity(
        CaptionPopularAndLatestListActivity::class.java, Intent(app, CaptionPopularAndLatestListActivity::class.java)
    ).setup().get()

    private fun shown(screen: CaptionPopularAndLatestListActivity): List<String> {
        idleUntil { !visible(screen.findViewById(R.id.progress_bar)) }
        return captions(screen.findViewById(R.id.recyclerView))
    }

    private fun pullToRefresh(swipe: SwipeRefreshLayout) {
        // The listener field is private, so it is read by reflection and invoked directly; this
        // runs the refresh a swipe would start, without the gesture.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun allCaptionsPageAtTheEndAndRefresh() {
        // the captions home has fetched the update config, whose notice this screen shows
        val home = openCaptions()
        // Waits until the captions home has stored the notice before finishing it, since this
        // screen only reads the stored value.
        idleUntil { FilterPrefs.getString("NoticeUpdate", "") != "" }
        home.finish()

        val screen = open()
        assertEquals("All", screen.findViewById<TextView>(R.id.title_text).text.toString())
        // Pages hold 20 captions.
        assertEquals(newestFirst.take(20), shown(screen))
        assertEquals("New captions are added every week.", screen.findViewById<TextView>(R.id.noticeText).text.toString())

        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        scrollToEnd(list)
        idleUntil { captions(list).size > 20 }
        assertEquals(newestFirst, captions(list))
        // After the second page arrives, the item count equals the caption count, so no loading
        // row is left over.
        assertEquals(newestFirst.size, list.adapter!!.itemCount) // no loading row left
        scrollToEnd(list)
        // A further scroll at the real end, followed by a wait, must not add any rows.
        settle(500)
        assertEquals(newestFirst.size, list.adapter!!.itemCount)

        pullToRefresh(screen.findViewById(R.id.swipeRefresh))
        assertEquals(newestFirst.take(20), shown(screen))
    }

    @Test
    fun offlineAndFailedLoadsRetryTheFirstPage() {
        online(false)
        val screen = open()
        val offline = screen.findViewById<View>(R.id.empty_layout)
        // Offline, the empty layout shows at once with no request made.
        assertTrue(visible(offline))
        online(true)
        screen.findViewById<Button>(R.id.empty_retry_button).performClick()
        assertEquals(newestFirst.take(20), shown(screen))
        assertFalse(visible(offline))

        // Opened while requests go to deadBackend, so the load fails and the list stays empty.
        val failed = against(deadBackend) { open() }
        idleUntil { visible(failed.findViewById(R.id.error_layout)) }
        assertEquals(0, failed.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        // the backend refuses the page; once it answers, the retry gets page 1
        val refused = CaptionTestKit.withUnknownToken { open().also { idleUntil { visible(it.findViewById(R.id.error_layout)) } } }
        refused.findViewById<Button>(R.id.error_retry_button).performClick()
        assertEquals(newestFirst.take(20), shown(refused))
        assertFalse(visible(refused.findViewById(R.id.error_layout)))
    }
}
