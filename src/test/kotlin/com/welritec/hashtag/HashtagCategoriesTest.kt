/*
 * Tests the categories tab of the hashtags home: the paged list under the "All" tile, opening a
 * category's tags, paging to the end, and the offline and refused-request error views with their
 * retry. row() waits until a laid-out child carries a given text, so each step that needs a row
 * also waits for it. Expected pages come from Hashtags.categories sorted by its "sort" field and
 * cut at AppConstants.PAGE_LIMIT. The first names and the Travel id are fixed values of the stub
 * data.
 */
package com.welritec.hashtag

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.AppConstants
import app.ui.LanguageLoader
import com.welritec.AppTest
import com.welritec.R
import com.welritec.against
import com.welritec.bio.SilentBackend
import com.welritec.caption.Activity.CaptionMainActivity
import com.welritec.caption.Activity.HashtagAllSubCategoryActivity
import com.welritec.caption.Activity.HashtagSubCategoryAndTagsActivity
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
import org.robolectric.Shadows.shadowOf

/** The hashtag categories tab of the hashtags home. */
@RunWith(RobolectricTestRunner::class)
class HashtagCategoriesTest : AppTest() {
    @Before
    fun fresh() = Hashtags.reset()

    private fun CaptionMainActivity.list() = findViewById<RecyclerView>(R.id.recyclerHashTagCategory)

    /** The row whose texts include [text], once it is laid out. */
    private fun CaptionMainActivity.row(text: String): View {
        // Rows exist only once laid out, so the search repeats inside idleUntil and keeps the last
        // match; a text on no row keeps it waiting.
        var found: View? = null
        idleUntil {
            val list = list()
            found = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains(text) }
            found != null
        }
        return found!!
    }

    @Test
    fun categoriesAreListedWithTheAllTileAndOpenTheirTags() {
        val home = Hashtags.startHome().get()
        home.row("#Love")
        // the first page, in the backend's sort order, under the "All" tile
        val firstPage = Hashtags.categories.sortedBy { it["sort"].asInt }.take(AppConstants.PAGE_LIMIT).map { "#" + it["name"].asString }
        // The first page is in backend sort order, each name prefixed with "#" as the tiles show
        // it, after the "All" tile.
        assertEquals(listOf("All", "#Love", "#Travel", "#Food"), texts(home.list()).take(4))
        // The adapter holds the "All" tile plus exactly one page, so no further page has loaded
        // yet.
        assertEquals(1 + firstPage.size, home.list().adapter!!.itemCount)

        home.row("#Travel").performClick()
        val tags = follow(home, HashtagSubCategoryAndTagsActivity::class.java).get()
        assertEquals("Travel", tags.categoryName)
        assertEquals(402, tags.categoryId)
        // Travel has two subcategories in the stub data; the strip is read only once both are in.
        idleUntil { tags.subCategoryAdapter.itemCount == 2 }
        settle(600)
        assertTrue(texts(tags.subCategoryRecycler).containsAll(listOf("#Beach", "#Mountains")))

        home.row("All").performClick()
        // The All tile only starts the A–Z activity, which is checked by class name without being
        // built.
        assertEquals(HashtagAllSubCategoryActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageUntilTheLastOne() {
        val home = Hashtags.startHome().get()
        home.row("#Love")
        val list = home.list()
        val all = Hashtags.categories.size
        // Paging needs more categories than one page; otherwise scrolling to the end has nothing
        // to load.
        assertTrue(all > AppConstants.PAGE_LIMIT)
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        // Reaching the last item loads the next page; a count of 1 + all means every category is
        // in.
        idleUntil { list.adapter!!.itemCount == 1 + all }
        list.smoothScrollToPosition(all)
        home.row("#Quotes")
        // the last page is in: a further scroll to the end asks for nothing more
        settle(1000)
        list.smoothScrollToPosition(all)
        settle(1000)
        assertEquals(1 + all, list.adapter!!.itemCount)
        assertEquals("#Quotes", texts(list).last())
    }

    @Test
    fun offlineShowsTheNoInternetViewAndRetryLoads() {
        online(false)
        val home = Hashtags.startHome().get()
        val tab = home.hashtagCategoryFragment.requireView()
        val error = tab.findViewById<View>(R.id.clError)
        idleUntil { error.visibility == View.VISIBLE }
        assertTrue(texts(error).containsAll(listOf(AppConstants.MSG_NO_INTERNET, AppConstants.MSG_NO_CONNECTION_HINT, "Retry")))
        assertEquals(0, home.list().adapter!!.itemCount)

        online(true)
        tab.findViewById<View>(R.id.txtRetry).performClick()
        home.row("#Love")
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun aRefusedRequestShowsTheErrorViewAndRetryLoads() {
        // Requests with an unknown token fail, so the first load shows the generic and unknown
        // error texts.
        val home = Hashtags.withUnknownToken { Hashtags.startHome().get() }
        val tab = home.hashtagCategoryFragment.requireView()
        val error = tab.findViewById<View>(R.id.clError)
        idleUntil { error.visibility == View.VISIBLE }
        assertTrue(texts(error).containsAll(listOf(AppConstants.MSG_GENERIC_ERROR, AppConstants.MSG_UNKNOWN_ERROR, "Retry")))
        assertEquals(0, home.list().adapter!!.itemCount)

        // The retry runs outside withUnknownToken, and this time the categories must load and the
        // error view hide.
        tab.findViewById<View>(R.id.txtRetry).performClick()
        home.row("#Love")
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun categoriesThatFailAfterTheUserLeftAreDroppedQuietly() {
        // the languages loader is one per process: made now, against the main backend, it does
        // not keep this test's backend address for the tests after it
        LanguageLoader.getInstance()
        // The screen is destroyed before the silent backend closes, so the categories request can
        // fail only after the user has left. The test passes once that failure reaches the old
        // fragment's title as the generic error, with nothing thrown on the way.
        SilentBackend().use { silent ->
            val screen = against(silent.url) { Hashtags.startHome() }
            val title = screen.get().hashtagCategoryFragment.requireView().findViewById<TextView>(R.id.txtErrorTitle)
            screen.pause().stop().destroy()
            silent.close()
            idleUntil { title.text.toString() == AppConstants.MSG_GENERIC_ERROR }
        }
    }
}
