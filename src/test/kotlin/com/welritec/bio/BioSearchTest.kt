/*
 * Robolectric tests of bio search: the free-text results screen BioSearchResultActivity and the
 * single-tag screen BioTagSearch. Screens are opened either through the bios screen's search box
 * or directly with an intent extra. The tests check filtering by tag and selected language, paging
 * of 20 rows, and retry after failure. They also check that likes on a result update both the
 * local favourites and the backend count. Failure paths use a dead backend, missing data, or a
 * local HttpServer answering 500 that counts the requests it receives.
 */
package com.welritec.bio

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.melvivia.CaptionDatabase
import app.util.FilterPrefs
import com.like.LikeButton
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.welritec.AppTest
import com.welritec.R
import com.welritec.backendLikes
import com.welritec.bio.Bios.app
import com.welritec.bio.Bios.texts
import com.welritec.caption.Activity.BioPreview
import com.welritec.caption.Activity.BioSearchResultActivity
import com.welritec.caption.Activity.BioTagSearch
import com.welritec.caption.Model.BIoModel
import com.welritec.caption.Model.BioTags
import com.welritec.caption.Utils.Utility
import com.welritec.idleUntil
import com.welritec.SecondBackend
import com.welritec.against
import com.welritec.deadBackend
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.nio.file.Files
import java.util.concurrent.atomic.AtomicInteger
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class BioSearchTest : AppTest() {
    @Before
    fun setUp() = Bios.reset()

    /** Types the query into the bios screen's search box and submits it; the results screen opens. */
    private fun search(query: String): BioSearchResultActivity {
        // Opens the search box from the toolbar menu, submits the query through the editor action,
        // and builds the results screen from the intent the bios screen started.
        val main = Bios.openBios()
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_search, 0)
        val box = main.findViewById<MaterialSearchView>(R.id.search_view)
        assertTrue(box.isSearchOpen)
        val field = field(box)!!
        field.setText(query)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BioSearchResultActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(BioSearchResultActivity::class.java, intent).setup().get()
    }

    /**
     * Depth-first search for the first EditText inside a view tree, used to reach
     * MaterialSearchView's text field, which the view does not expose.
     */
    private fun field(v: View): EditText? = v as? EditText
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }

    /**
     * True when a raw bio's tag_ids array contains 301, the id of the "cool" tag in these tests.
     */
    private fun taggedCool(it: com.google.gson.JsonObject) = it["tag_ids"].asJsonArray.any { t -> t.asInt == 301 }

    @Test
    fun searchListsBiosOfMatchingTagsInTheSelectedLanguageTogglesLikesAndPreviews() {
        // Committed before searching, so the results are limited to bios that are both tagged 301
        // and in language 1.
        FilterPrefs.putString(Utility.selectedLangIdKey, "1")
        FilterPrefs.commit()
        val results = search("cool")
        val rv = results.findViewById<RecyclerView>(R.id.rv)
        idleUntil { texts(rv).toSet() == Bios.texts { taggedCool(it) && it["language_id"].asInt == 1 } }

        val text = texts(rv)[0]
        val id = Bios.id(text)
        val likes = backendLikes("coolbios", id)
        // A heart tap on a search result stores the favourite at once, while the backend count
        // rises later, hence the wait.
        Bios.rowView(rv, 0).findViewById<LikeButton>(R.id.imgLikeButtonBio).performClick()
        assertTrue(CaptionDatabase(app).isFavBio(id))
        idleUntil { backendLikes("coolbios", id) == likes + 1 }
        Bios.rowView(rv, 0).findViewById<LikeButton>(R.id.imgLikeButtonBio).performClick()
        assertFalse(CaptionDatabase(app).isFavBio(id))
        idleUntil { backendLikes("coolbios", id) == likes }

        Bios.rowView(rv, 0).findViewById<View>(R.id.imgBtnPreviewBio).performClick()
        val preview = shadowOf(results).nextStartedActivity
        assertEquals(BioPreview::class.java.name, preview.component!!.className)
        // The preview screen receives the whole BIoModel as a serializable extra, whose message
        // matches the row's text.
        assertEquals(text, (preview.getSerializableExtra(BioPreview.key) as BIoModel).message)
    }

    @Test
    fun searchPagesToTheEndRetriesAFailedPageAndANewQueryOrNoMatchStartsOver() {
        Bios.TwoPages().use { backend ->
            val results = search("cool")
            val rv = results.findViewById<RecyclerView>(R.id.rv)
            idleUntil { texts(rv).size == 20 }
            backend.stop()
            rv.scrollToPosition(19)
            idleUntil { ShadowToast.getTextOfLatestToast() == "Failed to load please try again" }
            settle()
            assertEquals(20, rv.adapter!!.itemCount)
            backend.restart()
            Bios.scrollUntilRows(rv, 25)
            // TwoPages names its bios "Bio number 1" to "Bio number 25". After the retry, pages
            // one and two appear in that order, with no gap or duplicate.
            assertEquals((1..25).map { "Bio number $it" }, texts(rv))
            assertEquals(25, rv.adapter!!.itemCount)
        }
        val results = search("travel")
        val rv = results.findViewById<RecyclerView>(R.id.rv)
        // After the TwoPages block ends, searches go to the regular backend again, where "travel"
        // means tag 305.
        idleUntil { texts(rv).toSet() == Bios.texts { it["tag_ids"].asJsonArray.any { t -> t.asInt == 305 } } }
        val box = results.findViewById<MaterialSearchView>(R.id.search_view)
        // A query with no matches empties the list, shows the empty view and hides the loading
        // spinner.
        box.setQuery("zzz", true)
        idleUntil { results.findViewById<View>(R.id.empty).visibility == View.VISIBLE }
        assertEquals(0, rv.adapter!!.itemCount)
        assertEquals(View.GONE, results.findViewById<View>(R.id.loading).visibility)
    }

    /**
     * Returns the activity controller without setting it up, so a test can choose which lifecycle
     * steps to run.
     */
    private fun searchFor(query: String) = Robolectric.buildActivity(BioSearchResultActivity::class.java,
        Intent(app, BioSearchResultActivity::class.java).putExtra(BioSearchResultActivity.searchExtraKey, query))

    @Test
    fun aNewSearchWhileAPageLoadsListsOnlyTheNewSearchsBios() {
        // Only create runs, and the second query is set before any idling. The first search's page
        // is therefore still unhandled when "travel" is submitted.
        val controller = searchFor("cool").create()
        // submitted before the first search's page is handled
        controller.get().findViewById<MaterialSearchView>(R.id.search_view).setQuery("travel", true)
        val rv = controller.get().findViewById<RecyclerView>(R.id.rv)
        val travel = Bios.texts { it["tag_ids"].asJsonArray.any { t -> t.asInt == 305 } }
        idleUntil { texts(rv).containsAll(travel) }
        settle(500)
        // The count is checked as well as the set, because rows left from the "cool" search or a
        // duplicated travel page would change the size.
        assertEquals(travel.size, texts(rv).size)
        assertEquals(travel, texts(rv).toSet())
    }

    private fun tagSearch(tag: BioTags) = Robolectric.buildActivity(BioTagSearch::class.java,
        Intent(app, BioTagSearch::class.java).putExtra(BioTagSearch.getKey(), tag)).setup().get()

    @Test
    fun tagSearchListsTheTagsBiosByLikesAndTogglesLikes() {
        val screen = tagSearch(BioTags("301", "cool"))
        val rv = screen.findViewById<RecyclerView>(R.id.recyclerview_bio_search)
        val cool = Bios.all.filter { taggedCool(it) }
        idleUntil { texts(rv).size == cool.size }
        val likes = texts(rv).map { backendLikes("coolbios", Bios.id(it)) }
        // The tag screen orders bios by backend likes, highest first, so the counts read in list
        // order must already be sorted descending.
        assertEquals(likes.sortedDescending(), likes)
        assertEquals(cool.map { it["bio_text"].asString }.toSet(), texts(rv).toSet())

        val text = texts(rv).last()
        val before = backendLikes("coolbios", Bios.id(text))
        Bios.rowView(rv, text).findViewById<LikeButton>(R.id.imgLikeButtonBio).performClick()
        assertTrue(CaptionDatabase(app).isFavBio(Bios.id(text)))
        idleUntil { backendLikes("coolbios", Bios.id(text)) == before + 1 }
        Bios.rowView(rv, text).findViewById<LikeButton>(R.id.imgLikeButtonBio).performClick()
        assertFalse(CaptionDatabase(app).isFavBio(Bios.id(text)))
        idleUntil { backendLikes("coolbios", Bios.id(text)) == before }
    }

    @Test
    fun tagSearchPagesInLikesOrderToTheEndAndRetriesAFailedPage() {
        Bios.TwoPages().use { backend ->
            val rv = tagSearch(BioTags("901", "cool")).findViewById<RecyclerView>(R.id.recyclerview_bio_search)
            idleUntil { texts(rv).size == 20 }
            backend.stop()
            rv.scrollToPosition(19)
            idleUntil { ShadowToast.getTextOfLatestToast() == "Failed to load please try again" }
            backend.restart()
            // Bio number 7 has 49 mod 25 = 24 likes and comes first, and Bio number 25 has 175 mod
            // 25 = 0 and comes last. Because 7 and 25 share no factor, each count from 0 to 24
            // belongs to exactly one bio, so first always finds one.
            Bios.scrollUntilRows(rv, 25)
            // likes are (n * 7) mod 25: 24 likes first, 0 last
            assertEquals((24 downTo 0).map { l -> "Bio number " + (1..25).first { it * 7 % 25 == l } }, texts(rv))
        }
    }

    @Test
    fun aFirstPageThatFailsOrIsAnsweredWithAnErrorHidesTheSpinnerAndSaysSo() {
        // Waits for the failure toast, checks that the given spinner is gone, and clears the toast
        // so the next case cannot pass on a stale one.
        fun failed(screen: Activity, spinner: Int) {
            idleUntil { ShadowToast.getTextOfLatestToast() == "Failed to load please try again" }
            assertEquals(View.GONE, screen.findViewById<View>(spinner).visibility)
            ShadowToast.reset()
        }
        failed(against(deadBackend) { searchFor("cool").setup().get() }, R.id.loading)
        failed(against(deadBackend) { tagSearch(BioTags("301", "cool")) }, R.id.progressBarBio_search)
        // a tag the server no longer has: 404
        failed(tagSearch(BioTags("399", "gone")), R.id.progressBarBio_search)
        // a server without the bios: 404 for the search
        SecondBackend { dir -> Files.copy(Paths.get("stubs/backend/data/languages.json"), dir.resolve("languages.json")) }.use {
            failed(searchFor("cool").setup().get(), R.id.loading)
        }
    }

    @Test
    fun aNextPageAnsweredWithAnErrorIsAskedForOnceUntilTheNextScroll() {
        // Runs one screen against TwoPages until the first page of 20 is shown, then returns how
        // many requests the 500 server received after the failed scroll.
        fun errorAnswersCounted(screen: () -> RecyclerView) = Bios.TwoPages().use { backend ->
            val rv = screen()
            idleUntil { texts(rv).size == 20 }
            backend.stop()
            // the same address now answers every request with 500
            val requests = AtomicInteger()
            // Binds to the port TwoPages just released, so the screen's next-page request reaches
            // this server without the screen changing its address.
            val failing = HttpServer.create(InetSocketAddress("127.0.0.1", URL(backend.url).port), 0)
            // sendResponseHeaders with a length of -1 sends the 500 status with no body; each
            // handled request is counted.
            failing.createContext("/") { it.sendResponseHeaders(500, -1); it.close(); requests.incrementAndGet() }
            failing.start()
            try {
                rv.scrollToPosition(19)
                idleUntil { ShadowToast.getTextOfLatestToast() == "Failed to load please try again" }
                // The 2 s settle gives any automatic retry time to arrive; the count must still be
                // 1 afterwards.
                settle(2000)
                requests.get()
            } finally {
                failing.stop(0)
                ShadowToast.reset()
            }
        }
        assertEquals(1, errorAnswersCounted { searchFor("cool").setup().get().findViewById(R.id.rv) })
        assertEquals(1, errorAnswersCounted { tagSearch(BioTags("901", "cool")).findViewById(R.id.recyclerview_bio_search) })
    }
}
