/*
 * Drives hashtag search end to end. The home's search menu item opens the search screen. A query
 * typed into the search view's EditText and submitted with the keyboard's search action fills the
 * results list. Tapping a result starts the details screen, which shows that result's hashtags as
 * chips with copy, share, open-app and save actions. Expected values are worked out here from the
 * same JSON sample data the backend serves, so the assertions follow the data. Each test starts
 * from Hashtags.reset(), and screens are awaited with idleUntil and settle because results arrive
 * through posted work.
 */
package com.welritec.hashtag

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.AppConstants
import com.adroitandroid.chipcloud.ChipCloud
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welritec.AppTest
import com.welritec.R
import com.welritec.caption.Activity.HashtagSearchActivity
import com.welritec.caption.Activity.HashtagSearchDetailsActivity
import com.welritec.clipboardText
import com.welritec.follow
import com.welritec.hashtag.Hashtags.app
import com.welritec.idleUntil
import com.welritec.settle
import com.welritec.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Hashtag search (home menu) and a result's hashtags as chips. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WorkerThreadFilter::class])
class HashtagSearchTest : AppTest() {
    /**
     * Runs before every test, so clients, cache, connectivity and tip flags left by an earlier
     * test's screens never carry over.
     */
    @Before
    fun fresh() = Hashtags.reset()

    /** The hashtag items the backend finds for a word: in their tags or their subcategory's name. */
    private fun matches(word: String): List<String> = Hashtags.contents.filter { item ->
        item["hashtags"].asString.contains(word, ignoreCase = true) ||
            Hashtags.subcategories.first { it["id"] == item["subcategory_id"] }["name"].asString.contains(word, ignoreCase = true)
    }.map { it["hashtags"].asString }

    /** The search screen, opened from the home's search action. */
    private fun openSearch(): HashtagSearchActivity {
        val home = Hashtags.startHome().get()
        // Robolectric only records the activity this click starts; follow() is then given the home
        // and the class expected to be started.
        shadowOf(home).clickMenuItem(R.id.action_fly)
        val screen = follow(home, HashtagSearchActivity::class.java).get()
        // Gives the new screen's queued startup work time to run before a query is typed.
        settle(300)
        return screen
    }

    /**
     * Depth-first walk of the view tree that returns the first EditText found, because the search
     * view nests its text field inside containers; it returns null when no EditText exists at any
     * depth.
     */
    private fun field(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { field(view.getChildAt(it)) }
        else -> null
    }

    /** Types the query and presses the keyboard's search key. */
    private fun search(screen: HashtagSearchActivity, query: String) {
        // The !! fails the test at once if search_view holds no EditText.
        val field = field(screen.findViewById(R.id.search_view))!!
        field.setText(query)
        // The query is submitted by this editor action, as by the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun results(screen: HashtagSearchActivity) = screen.findViewById<RecyclerView>(R.id.rv_hashtag)

    /**
     * Opens the details screen directly with the extras a result click carries, skipping the
     * search step; settle(500) lets the chip cloud fill.
     */
    private fun details(hashtags: String, title: String): HashtagSearchDetailsActivity {
        val intent = Intent(app, HashtagSearchDetailsActivity::class.java)
            .putExtra(AppConstants.EXTRA_HASHTAGS, hashtags).putExtra(AppConstants.EXTRA_SEARCHED_TITLE, title)
        return Robolectric.buildActivity(HashtagSearchDetailsActivity::class.java, intent).setup().get().also { settle(500) }
    }

    private fun chips(screen: HashtagSearchDetailsActivity): List<TextView> {
        val cloud = screen.findViewById<ChipCloud>(R.id.chipTags)
        // Every child of the cloud is cast to TextView, so a child of another type fails the cast.
        return (0 until cloud.childCount).map { cloud.getChildAt(it) as TextView }
    }

    private fun count(screen: HashtagSearchDetailsActivity) = screen.findViewById<TextView>(R.id.txtCount).text.toString()

    @Test
    fun aQueryListsTheFoundHashtagsAndAResultOpensThemAsChips() {
        val screen = openSearch()
        search(screen, "sun")
        // The expected matches are items whose tags or subcategory name contain the word, ignoring
        // case, kept in data-file order.
        val expected = matches("sun")
        // Guards against sample data that matches nothing, which would let the later list checks
        // pass on empty lists.
        assertTrue(expected.isNotEmpty())
        // Both counts are awaited because texts() reads the rows laid out on screen, not the
        // adapter.
        idleUntil { results(screen).adapter!!.itemCount == expected.size && results(screen).childCount == expected.size }
        settle(300)
        assertEquals(expected, texts(results(screen)))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.pb_progress).visibility)

        results(screen).getChildAt(0).performClick()
        val next = shadowOf(screen).nextStartedActivity
        // The result carries its raw hashtag string unchanged.
        assertEquals(expected[0], next.getStringExtra(AppConstants.EXTRA_HASHTAGS))
        val shown = Robolectric.buildActivity(HashtagSearchDetailsActivity::class.java, next).setup().get()
        settle(500)
        // The title is the searched word, not the item's text.
        assertEquals("sun", shown.findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.txtTitle).text.toString())
        // Example: "#Sun#Beach" splits into "", "Sun" and "Beach". The empty part is dropped and
        // the rest become "#sun" and "#beach", the form the chips show.
        val tags = expected[0].split("#").filter { it.isNotEmpty() }.map { "#" + it.lowercase() }
        assertEquals(tags, chips(shown).map { it.text.toString() })

        chips(shown)[1].performClick()
        settle(300)
        assertEquals("1", count(shown))
        shown.findViewById<View>(R.id.clSelectAll).performClick()
        settle(1000)
        assertEquals(tags.size.toString(), count(shown))
        shown.findViewById<View>(R.id.clCopytoClip).performClick()
        // The copy follows selection order, with a space after each tag. The chip picked first,
        // tags[1], leads, and select-all appends the rest. For example, [#a, #b, #c] with #b
        // picked first gives "#b #a #c ".
        assertEquals((listOf(tags[1]) + tags.filterIndexed { i, _ -> i != 1 }).joinToString(" ") + " ", clipboardText())
    }

    @Test
    fun aQueryWithTheHashSignFindsWhatTheWordFinds() {
        val screen = openSearch()
        // The expected list is the one for the bare word, so a leading # must neither narrow nor
        // empty the result.
        search(screen, "#sun")
        val expected = matches("sun")
        idleUntil { results(screen).adapter!!.itemCount == expected.size && results(screen).childCount == expected.size }
        settle(300)
        assertEquals(expected, texts(results(screen)))
    }

    @Test
    fun noMatchShowsItsViewAnEmptyQueryAsksForTextAndABroadOneListsAll() {
        val screen = openSearch()
        search(screen, "")
        settle(100)
        // An empty query is answered with a toast.
        assertEquals("Please enter search text", ShadowToast.getTextOfLatestToast())

        // No sample item contains this text, so the error layout must show instead of an empty
        // list.
        search(screen, "qqqzzz")
        val error = screen.findViewById<View>(R.id.layout_error)
        idleUntil { error.visibility == View.VISIBLE }
        // texts() reads title then subtitle, in view order.
        assertEquals(listOf("No hashtags found", "try finding something else"), texts(error))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.pb_progress).visibility)

        // more matches than the backend's default page: the request's limit of 70 is honoured
        val all = matches("e")
        // The match count must exceed 20 for the check to reach past a default page.
        assertTrue(all.size > 20)
        search(screen, "e")
        // Only the adapter count is awaited, since not every row needs to be laid out.
        idleUntil { results(screen).adapter!!.itemCount == all.size }
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun aResultsTagsAreSharedOpenedInTheAppAndSavedAsABunch() {
        // An existing bunch gives the save sheet's spinner an entry to show.
        Hashtags.saveBunch("Summer", listOf("#old"))
        val screen = details("#Sun#Beach#Waves", "sun")
        // nothing selected yet: a hint and nothing shared
        screen.findViewById<View>(R.id.clShare).performClick()
        settle(300)
        // With no chip selected, the hint appears somewhere in the decor view's texts.
        assertTrue(texts(screen.window.decorView).contains(AppConstants.MSG_SELECT_TAG))

        chips(screen)[0].performClick()
        // Chips 0 and 2 are "#sun" and "#waves"; the mixed-case input is shown lowercased.
        chips(screen)[2].performClick()
        settle(300)
        screen.findViewById<View>(R.id.clShare).performClick()
        // Sharing starts a chooser, and the send intent sits inside it under EXTRA_INTENT.
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("#sun #waves ", share.getStringExtra(Intent.EXTRA_TEXT))

        screen.findViewById<View>(R.id.clInstagram).performClick()
        // No activity handles the app's launch, so the store app's page is started, and the
        // selected tags are copied first.
        assertEquals("market://details?id=com.instagram.android", shadowOf(screen).nextStartedActivity.dataString)
        assertEquals("#sun #waves ", clipboardText())

        screen.findViewById<View>(R.id.clFav).performClick()
        settle(300)
        val sheet = BottomSheetBehavior.from(screen.findViewById<View>(R.id.ClBottomSheet))
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        // The sheet's title counts the selected tags.
        assertEquals("Save 2 tags", screen.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertTrue(Hashtags.shown(screen.findViewById(R.id.spinnerOldBunch)))
        // a name of spaces only is no name
        screen.findViewById<EditText>(R.id.edtBunchName).setText("   ")
        screen.findViewById<View>(R.id.txtSave).performClick()
        settle(300)
        assertTrue(texts(screen.window.decorView).contains("Please enter bunch name"))
        // The refused save leaves the stored bunches as they were.
        assertEquals(mapOf("Summer" to listOf("#old")), Hashtags.bunches())
        // Leading and trailing spaces are trimmed, so this is stored as "Beach day".
        screen.findViewById<EditText>(R.id.edtBunchName).setText(" Beach day  ")
        screen.findViewById<View>(R.id.txtSave).performClick()
        settle(300)
        // The new bunch is stored beside the existing one; neither is merged into the other.
        assertEquals(mapOf("Summer" to listOf("#old"), "Beach day" to listOf("#sun", "#waves")), Hashtags.bunches())
        // A successful save hides the sheet.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.state)
    }
}
