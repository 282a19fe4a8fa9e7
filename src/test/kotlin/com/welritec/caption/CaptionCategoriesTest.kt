/*
 * Tests the captions mode's category grid. Opened from the home card, it lists three categories in
 * order, applies the update config (tag of the day, notice and banner) and stores categories and
 * subcategories in CaptionDatabase. Offline and server-error layouts each have a retry that loads
 * the grid. A second backend with one category shows that a subcategory's image folder is resolved
 * against that backend's own address.
 */
package com.welritec.caption

import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.CaptionTagSelection
import app.melvivia.CaptionDatabase
import app.ui.LanguageLoader
import app.util.FilterPrefs
import com.welritec.Activity.MainActivity
import com.welritec.AppTest
import com.welritec.R
import com.welritec.SecondBackend
import com.welritec.caption.Activity.CaptionMainActivity
import com.welritec.caption.Model.CaptionSubCategoryItem
import com.welritec.caption.CaptionTestKit.app
import com.welritec.caption.CaptionTestKit.openCaptions
import com.welritec.caption.CaptionTestKit.visible
import com.welritec.caption.CaptionTestKit.withUnknownToken
import com.welritec.caption.Utils.Utility
import com.welritec.follow
import com.welritec.idleUntil
import com.welritec.online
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
import java.nio.file.Files
import java.nio.file.Paths

/** The category grid of the captions mode (CaptionCategoryFragment, tab 0). */
@RunWith(RobolectricTestRunner::class)
class CaptionCategoriesTest : AppTest() {
    @Before
    fun setUp() = CaptionTestKit.reset()

    /**
     * Binds each position into a fresh holder, so names are read for every row whether or not it
     * is on screen.
     */
    private fun names(grid: RecyclerView): List<String> = (0 until grid.adapter!!.itemCount).map {
        val holder = grid.adapter!!.createViewHolder(grid, grid.adapter!!.getItemViewType(it))
        grid.adapter!!.bindViewHolder(holder, it)
        holder.itemView.findViewById<TextView>(R.id.tvcategory).text.toString()
    }

    @Test
    fun captionsCardShowsTheCategoriesTheirPromoAndSavesThem() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<CardView>(R.id.cardCaptions).performClick()
        val captions = follow(home, CaptionMainActivity::class.java).get()
        val grid = captions.findViewById<RecyclerView>(R.id.categoryRecyclerView)
        // Waits for both the grid and the notice, since the categories and the update config
        // arrive separately.
        idleUntil { grid.adapter!!.itemCount > 0 && FilterPrefs.getString("NoticeUpdate", "") != "" }

        assertEquals(listOf("Love", "Travel", "Attitude"), names(grid))
        // the update config: tag of the day, notice text, image banner pointing at a category
        assertEquals("love", CaptionTagSelection.INSTANCE.captionTag)
        assertEquals("131", CaptionTagSelection.INSTANCE.idTag)
        assertEquals("New captions are added every week.", FilterPrefs.getString("NoticeUpdate", ""))
        assertEquals("102", Utility.adHelper.target)
        assertEquals("Travel", Utility.adHelper.title)
        assertTrue(Utility.adHelper.image!!.endsWith("img/promo/banner-travel.png"))
        // every category and its non-featured subcategories are kept in CaptionDatabase
        val db = CaptionDatabase(app)
        // In these checks the second argument is 1 for top-level categories and 0 for
        // subcategories.
        assertTrue(listOf("101", "102", "103").all { db.hasCategory(it, 1) })
        assertTrue(listOf("112", "113", "115", "116", "118").all { db.hasCategory(it, 0) })
        // featured subcategories are not stored, nor those without captions (Sassy)
        assertFalse(db.hasCategory("111", 0) || db.hasCategory("119", 0))
    }

    @Test
    fun offlineAndServerErrorShowTheirLayoutsAndRetryLoads() {
        online(false)
        val captions = openCaptions()
        val grid = captions.findViewById<RecyclerView>(R.id.categoryRecyclerView)
        val offline = captions.findViewById<android.view.View>(R.id.internet_linear_layout)
        // Offline, the grid stays empty and only the offline layout shows.
        idleUntil { visible(offline) }
        assertEquals(0, grid.adapter!!.itemCount)

        online(true)
        withUnknownToken {
            // The retry runs while the token is unknown, so the load reaches the backend but is
            // refused and shows the error layout instead of the offline one.
            captions.findViewById<Button>(R.id.retry).performClick()
            idleUntil { visible(captions.findViewById(R.id.error_linear_layout)) }
        }
        assertFalse(visible(offline))
        assertEquals(0, grid.adapter!!.itemCount)

        // Outside the block the token works again, so this retry loads all three categories and
        // hides both the error layout and the progress bar.
        captions.findViewById<Button>(R.id.error_retry).performClick()
        idleUntil { grid.adapter!!.itemCount > 0 }
        assertEquals(3, grid.adapter!!.itemCount)
        assertFalse(visible(captions.findViewById(R.id.error_linear_layout)))
        assertFalse(visible(captions.findViewById(R.id.categoryProgress)))
    }

    @Test
    fun aSubcategoryImageKeepsItsOwnFolder() {
        // the languages loader is one per process: made now, against the main backend, it does
        // not keep this test's backend address for the tests after it
        LanguageLoader.getInstance()
        // This backend holds one category (801), one subcategory (811) and one caption, so the
        // grid holds exactly one item; the languages are copied from the main data.
        SecondBackend { dir ->
            Files.copy(Paths.get("stubs/backend/data/languages.json"), dir.resolve("languages.json"))
            val set = Files.createDirectories(dir.resolve("caption"))
            Files.writeString(set.resolve("newcategories.json"),
                "[{\"id\": 801, \"name\": \"Calm\", \"sort\": 1, \"image\": {\"name\": \"calm.png\", \"folder_path\": \"{root}img/newcategories/\"}}]")
            // The "{root}" in folder_path is expected to become this backend's url, as the last
            // assertion checks.
            Files.writeString(set.resolve("newsubcategories.json"),
                "[{\"id\": 811, \"name\": \"Quiet\", \"newcategory_id\": 801, \"featured\": 0, \"sort\": 1, " +
                    "\"image\": {\"name\": \"quiet.png\", \"folder_path\": \"{root}img/newsubcategories/\"}}]")
            Files.writeString(set.resolve("contents.json"),
                "[{\"id\": 8001, \"caption_text\": \"Still water.\", \"language_id\": 1, \"status\": 1, \"likes\": 0, " +
                    "\"newsubcategory_ids\": [811], \"newcategory_ids\": [801], \"tag_ids\": []}]")
        }.use { backend ->
            val captions = openCaptions()
            val grid = captions.findViewById<RecyclerView>(R.id.categoryRecyclerView)
            idleUntil { grid.adapter!!.itemCount == 1 }
            // Lets layout run so that the holder for position 0 exists before it is clicked.
            settle()
            grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            @Suppress("UNCHECKED_CAST")
            val sub = (shadowOf(captions).nextStartedActivity.getSerializableExtra("subCategories") as List<CaptionSubCategoryItem>).single()
            assertEquals("quiet.png", sub.subImageName)
            assertEquals(backend.url + "img/newsubcategories/", sub.subImagePath)
        }
    }
}
