/*
 * Drives CaptionTagsItemActivity under Robolectric and checks the caption list it fills. The
 * screen is opened either by tapping a category in the captions home, or built straight from the
 * intent extras that a category, subcategory or tag would send. Each test starts from
 * CaptionTestKit.reset. Expected captions come from the texts CaptionTestKit reads out of the stub
 * data set, so assertions follow the JSON rather than fixed strings. The paging and
 * tap-while-loading tests run inside against(bigBackend.url), where subcategory 112 needs a second
 * page. The failure test covers offline, empty, unreachable and refused backends, each ending in
 * the no-internet or server-error layout.
 */
package com.welritec.caption

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welritec.AppTest
import com.welritec.R
import com.welritec.SecondBackend
import com.welritec.against
import com.welritec.caption.Activity.CaptionTagsItemActivity
import com.welritec.caption.CaptionTestKit.app
import com.welritec.caption.CaptionTestKit.bigBackend
import com.welritec.caption.CaptionTestKit.captions
import com.welritec.caption.CaptionTestKit.extraCouple
import com.welritec.caption.CaptionTestKit.inCategory
import com.welritec.caption.CaptionTestKit.inSubcategory
import com.welritec.caption.CaptionTestKit.openCaptions
import com.welritec.caption.CaptionTestKit.row
import com.welritec.caption.CaptionTestKit.visible
import com.welritec.caption.Model.CaptionSubCategoryItem
import com.welritec.deadBackend
import com.welritec.follow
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
import java.nio.file.Files
import java.nio.file.Paths

/** The captions of a category, subcategory or tag (CaptionTagsItemActivity). */
@RunWith(RobolectricTestRunner::class)
class CaptionTagsItemTest : AppTest() {
    /**
     * The prefs, tag selection, ad helper, token property and connectivity are process-wide, so
     * each test resets them to avoid inheriting an earlier test's state.
     */
    @Before
    fun setUp() = CaptionTestKit.reset()

    private fun list(screen: CaptionTagsItemActivity) = screen.findViewById<RecyclerView>(R.id.recyclerview)

    /**
     * Waits for the progress bar to leave VISIBLE before reading, so the texts belong to a
     * finished load and not a half-filled adapter. captions then skips any row whose view type is
     * not a caption, such as a loading row.
     */
    private fun loaded(screen: CaptionTagsItemActivity): List<String> {
        idleUntil { !visible(screen.findViewById(R.id.progressBar)) }
        return captions(list(screen))
    }

    /**
     * Returns each chip's label in adapter order. row scrolls each position into view first,
     * because a RecyclerView only lays out rows near the visible area and
     * findViewHolderForAdapterPosition is null for the rest.
     */
    private fun strip(screen: CaptionTagsItemActivity): List<TextView> {
        val strip = screen.findViewById<RecyclerView>(R.id.subCatRecycler)
        return (0 until strip.adapter!!.itemCount).map { row(strip, it).findViewById(R.id.tvSubCat) }
    }

    /** Pulls the list down: the swipe layout hands the gesture to its refresh listener. */
    private fun pullToRefresh(swipe: SwipeRefreshLayout) {
        // Reads the private mListener field by reflection and calls it, which runs the same
        // refresh callback as a finished swipe without faking touch events. This depends on
        // SwipeRefreshLayout keeping that field name.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The category chip of a caption card opens this screen for its subcategory. */
    private fun subcategoryIntent(id: String, name: String) = Intent(app, CaptionTagsItemActivity::class.java)
        .putExtra("name", name).putExtra("icon", "").putExtra("subCatId", id).putExtra("isCategory", false)

    /**
     * Reaches the screen the way a user does: the grid in CaptionMainActivity fills
     * asynchronously, so the test waits for rows before clicking position 0. follow then picks up
     * the activity that the click started.
     */
    @Test
    fun categoryOpensItsFeaturedSubcategoryAndTheStripSwitchesTheList() {
        val captions = openCaptions()
        val grid = captions.findViewById<RecyclerView>(R.id.categoryRecyclerView)
        idleUntil { grid.adapter!!.itemCount > 0 }
        row(grid, 0).performClick()
        val screen = follow(captions, CaptionTagsItemActivity::class.java).get()

        assertEquals("Love", screen.findViewById<TextView>(R.id.titleText).text.toString())
        assertTrue(visible(screen.findViewById<ImageView>(R.id.iconImage)))
        // the featured subcategory (Romantic) is listed; the strip offers the others
        assertEquals(inSubcategory(111), loaded(screen).toSet())
        // The strip holds the category's other subcategories, in the order asserted; the featured
        // one already listed is not among them.
        assertEquals(listOf("Couple", "Heartbreak"), strip(screen).map { it.text.toString() })

        // Tapping the first chip (Couple) retitles the screen and reloads the list for 112.
        // Comparing the list's size with its set's size catches any caption listed twice, whether
        // left over from the previous list or from a repeated page.
        strip(screen)[0].performClick()
        assertEquals("Couple", screen.findViewById<TextView>(R.id.titleText).text.toString())
        val couple = loaded(screen)
        assertEquals(inSubcategory(112), couple.toSet())
        assertEquals(couple.size, couple.toSet().size)
        // Once a chip has been chosen, the strip's container is expected to be hidden.
        assertFalse(visible(screen.findViewById(R.id.subCatLayout)))
    }

    /**
     * Reproduces a race. Couple (112) runs to two pages in bigBackend, its second page is
     * requested by scrolling, and Romantic is tapped while that request is still open. The late
     * Couple page must not end up in Romantic's list.
     */
    @Test
    fun aSubcategoryTappedWhileAPageLoadsListsOnlyItsOwnCaptions() {
        // the extras CaptionCategoryFragment sends for Love, here with Couple (two pages) featured
        fun item(id: String, name: String, featured: Int) = CaptionSubCategoryItem().apply {
            subCatId = id; subCatName = name; subImageName = ""; subImagePath = ""; featuredCat = featured
        }
        // featuredCat 1 on Couple makes it the subcategory listed first, which leaves Romantic as
        // the only chip in the strip.
        val intent = Intent(app, CaptionTagsItemActivity::class.java).putExtra("name", "Love").putExtra("icon", "")
            .putExtra("catId", "101").putExtra("subCategories", arrayListOf(item("112", "Couple", 1), item("111", "Romantic", 0)))
            .putExtra("CategoryList", true).putExtra("isCategory", false)
        val screen = against(bigBackend.url) { Robolectric.buildActivity(CaptionTagsItemActivity::class.java, intent).setup().get() }
        val list = list(screen)
        // A first page holds 20 rows, fewer than Couple's captions in bigBackend, so a second page
        // is still due.
        assertEquals(20, loaded(screen).size)
        val strip = screen.findViewById<RecyclerView>(R.id.subCatRecycler)
        // Called only to make the strip lay out its first chip, so that
        // findViewHolderForAdapterPosition(0) further down is not null.
        row(strip, 0)
        // the list's end asks for Couple's page 2, and Romantic is tapped before it comes
        repeat(30) { if (list.adapter!!.itemCount == 20) list.scrollBy(0, list.height) }
        assertEquals(21, list.adapter!!.itemCount) // the loading row
        // Position 0 of the strip is Romantic, since the featured Couple is not offered there.
        strip.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvSubCat).performClick()
        idleUntil { captions(list).containsAll(inSubcategory(111)) }
        // Gives a late Couple page 500 ms to arrive, so the checks below would see it if it were
        // appended.
        settle(500)
        val romantic = captions(list)
        assertEquals(inSubcategory(111), romantic.toSet())
        // An item count equal to the caption count means no loading row was left behind.
        assertEquals(romantic.size, list.adapter!!.itemCount)
    }

    @Test
    fun listPagesAtItsEndRefreshesAndScrollsToTop() {
        // Opens the screen with the extras a caption card's subcategory chip sends, for Couple in
        // bigBackend.
        val screen = against(bigBackend.url) {
            Robolectric.buildActivity(CaptionTagsItemActivity::class.java, subcategoryIntent("112", "Couple")).setup().get()
        }
        val list = list(screen)
        assertEquals(20, loaded(screen).size)

        scrollToEnd(list)
        // Reaching the end must trigger page 2; the wait ends as soon as more than the first 20
        // captions are listed.
        idleUntil { captions(list).size > 20 }
        val all = captions(list)
        // page 2 is listed whole, with its caption that has no tag
        assertEquals(inSubcategory(112) + extraCouple, all.toSet())
        assertEquals(all.size, list.adapter!!.itemCount) // no loading row left, nothing twice
        // the last page is reached: scrolling to the end again asks for nothing more
        scrollToEnd(list)
        settle(500)
        assertEquals(all.size, list.adapter!!.itemCount)

        // The scroll-to-top button is expected to be shown once the list has been scrolled down.
        // Tapping it must bring position 0 back as the first visible row.
        val top = screen.findViewById<ImageView>(R.id.scrollTopButton)
        assertTrue(visible(top))
        top.performClick()
        idleUntil { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0 }

        // A refresh starts again from page 1: the list goes back to exactly the first 20 captions,
        // in the order they were first listed.
        pullToRefresh(screen.findViewById(R.id.swipeRefresh))
        assertEquals(all.take(20), loaded(screen))
    }

    /**
     * Runs against the default backend. With no subcategory featured, the screen falls back to
     * catId 101 and lists the whole category, while the strip still offers Couple.
     */
    @Test
    fun categoryWithoutFeaturedSubcategoryListsTheCategoryContents() {
        // the extras CaptionCategoryFragment sends for a category none of whose subcategories is featured
        val couple = CaptionSubCategoryItem().apply {
            subCatId = "112"; subCatName = "Couple"; subImageName = ""; subImagePath = ""; featuredCat = 0
        }
        val intent = Intent(app, CaptionTagsItemActivity::class.java).putExtra("name", "Love").putExtra("icon", "")
            .putExtra("catId", "101").putExtra("subCategories", arrayListOf(couple)).putExtra("CategoryList", true)
            .putExtra("isCategory", false)
        val screen = Robolectric.buildActivity(CaptionTagsItemActivity::class.java, intent).setup().get()
        assertEquals(inCategory(101), loaded(screen).toSet())
        assertEquals(listOf("Couple"), strip(screen).map { it.text.toString() })
    }

    @Test
    fun offlineEmptyAndFailedListsShowTheirLayoutsAndRetry() {
        // Starting offline, the no-internet layout must show without any request being made. The
        // retry, pressed once back online, loads Boss (118) and hides the layout again.
        online(false)
        val screen = Robolectric.buildActivity(CaptionTagsItemActivity::class.java, subcategoryIntent("118", "Boss")).setup().get()
        val offline = screen.findViewById<View>(R.id.lloutinternet)
        assertTrue(visible(offline))
        online(true)
        screen.findViewById<Button>(R.id.retryButton).performClick()
        assertEquals(inSubcategory(118), loaded(screen).toSet())
        assertFalse(visible(offline))

        // a subcategory without captions (Sassy): the server-error layout, whose retry asks again
        val empty = Robolectric.buildActivity(CaptionTagsItemActivity::class.java, subcategoryIntent("119", "Sassy")).setup().get()
        val error = empty.findViewById<View>(R.id.lloutServerError)
        idleUntil { visible(error) }
        // No rows at all: the error layout replaces the list instead of sitting above an empty
        // loading row.
        assertEquals(0, list(empty).adapter!!.itemCount)
        // Retry hides the layout at once. The second answer is empty too, so the layout must come
        // back.
        empty.findViewById<Button>(R.id.wrongButton).performClick()
        assertFalse(visible(error))
        idleUntil { visible(error) }

        // the backend cannot be reached: the same layout
        val failed = against(deadBackend) {
            Robolectric.buildActivity(CaptionTagsItemActivity::class.java, subcategoryIntent("118", "Boss")).setup().get()
                .also { idleUntil { visible(it.findViewById(R.id.lloutServerError)) } }
        }
        assertEquals(0, list(failed).adapter!!.itemCount)
        // the same for a tag's list the backend cannot give, and for a category's list it refuses
        against(deadBackend) {
            // A tag list is opened by tagId alone, with no catId or subCatId.
            val intent = Intent(app, CaptionTagsItemActivity::class.java).putExtra("name", "love").putExtra("tagId", "131")
            val tag = Robolectric.buildActivity(CaptionTagsItemActivity::class.java, intent).setup().get()
            idleUntil { visible(tag.findViewById(R.id.lloutServerError)) }
        }
        // withUnknownToken makes the backend answer 404 for the category request.
        CaptionTestKit.withUnknownToken {
            val intent = Intent(app, CaptionTagsItemActivity::class.java).putExtra("name", "Love").putExtra("catId", "101")
            val category = Robolectric.buildActivity(CaptionTagsItemActivity::class.java, intent).setup().get()
            idleUntil { visible(category.findViewById(R.id.lloutServerError)) }
        }
        // a category detail (catDetailId) the backend cannot give, or asked for offline: the spinner
        // stops and the server-error or no-internet layout shows
        val detail = Intent(app, CaptionTagsItemActivity::class.java).putExtra("name", "Love").putExtra("catDetailId", "101")
        val failedDetail = against(deadBackend) { Robolectric.buildActivity(CaptionTagsItemActivity::class.java, detail).setup().get() }
        idleUntil { visible(failedDetail.findViewById(R.id.lloutServerError)) }
        // Besides the error layout, the spinner must be stopped, not left running.
        assertFalse(visible(failedDetail.findViewById(R.id.progressBar)))
        online(false)
        val offlineDetail = Robolectric.buildActivity(CaptionTagsItemActivity::class.java, detail).setup().get()
        assertTrue(visible(offlineDetail.findViewById(R.id.lloutinternet)))
        assertFalse(visible(offlineDetail.findViewById(R.id.progressBar)))
    }

    @Test
    fun captionsWithoutAnImageAreListedInACategoryAndATag() {
        SecondBackend { dir ->
            Files.copy(Paths.get("stubs/backend/data/languages.json"), dir.resolve("languages.json"))
            val set = Files.createDirectories(dir.resolve("caption"))
            Files.writeString(set.resolve("newcategories.json"), "[{\"id\": 801, \"name\": \"Calm\", \"sort\": 1}]")
            Files.writeString(set.resolve("newsubcategories.json"), "[]")
            Files.writeString(set.resolve("tags.json"), "[{\"id\": 831, \"name\": \"calm\"}]")
            // Each entry string is left open, and the joinToString transform appends the shared
            // fields and the closing brace. The two captions therefore differ only in id, text and
            // caption_image, which is null for the second.
            Files.writeString(set.resolve("contents.json"), listOf(
                "{\"id\": 8001, \"caption_text\": \"Still water.\", \"caption_image\": {\"name\": \"still.png\", \"folder_path\": \"{root}img/captions/\"}",
                "{\"id\": 8002, \"caption_text\": \"Slow mornings.\", \"caption_image\": null"
            ).joinToString(",", "[", "]") {
                "$it, \"language_id\": 1, \"status\": 1, \"likes\": 0, \"newsubcategory_ids\": [], \"newcategory_ids\": [801], \"tag_ids\": [831]}"
            })
        }.use {
            // Each pass opens a new screen with a single extra, first catId and then tagId. Both
            // captions must be listed, and the error layout must not be shown for the caption
            // without an image.
            for (extra in listOf("catId" to "801", "tagId" to "831")) {
                val intent = Intent(app, CaptionTagsItemActivity::class.java).putExtra("name", "Calm").putExtra(extra.first, extra.second)
                val screen = Robolectric.buildActivity(CaptionTagsItemActivity::class.java, intent).setup().get()
                assertEquals(setOf("Still water.", "Slow mornings."), loaded(screen).toSet())
                assertFalse(visible(screen.findViewById(R.id.lloutServerError)))
            }
        }
    }
}
