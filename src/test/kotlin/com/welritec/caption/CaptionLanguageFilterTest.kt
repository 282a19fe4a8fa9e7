/*
 * Tests the captions' language dialog opened from the menu. Done saves the choice in FilterPrefs,
 * and the grid and the lists reload with only that language. Cancel leaves both the saved choice
 * and the in-memory selection as they were. The dialog holds two languages, english and hindi, and
 * its rows are looked up by their shown name.
 */
package com.welritec.caption

import android.app.Dialog
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.CaptionTagSelection
import app.melvivia.CaptionDatabase
import app.util.FilterPrefs
import com.welritec.AppTest
import com.welritec.R
import com.welritec.caption.Activity.CaptionMainActivity
import com.welritec.caption.Activity.CaptionTagsItemActivity
import com.welritec.caption.CaptionTestKit.app
import com.welritec.caption.CaptionTestKit.captions
import com.welritec.caption.CaptionTestKit.inLanguage
import com.welritec.caption.CaptionTestKit.inSubcategory
import com.welritec.caption.CaptionTestKit.openCaptions
import com.welritec.caption.CaptionTestKit.row
import com.welritec.caption.CaptionTestKit.visible
import com.welritec.follow
import com.welritec.idleUntil
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The captions' language filter (menu Languages, CaptionTagSelection). */
@RunWith(RobolectricTestRunner::class)
class CaptionLanguageFilterTest : AppTest() {
    @Before
    fun setUp() = CaptionTestKit.reset()

    private fun grid(captions: CaptionMainActivity): RecyclerView {
        val grid = captions.findViewById<RecyclerView>(R.id.categoryRecyclerView)
        // Waits for the progress bar to hide and the grid to hold rows; after Done this also
        // covers the reload.
        idleUntil { !visible(captions.findViewById(R.id.categoryProgress)) && grid.adapter!!.itemCount > 0 }
        return grid
    }

    /** Opens the dialog from the menu; its rows by language name once the languages have arrived. */
    private fun openDialog(captions: CaptionMainActivity): Pair<Dialog, Map<String, android.view.View>> {
        shadowOf(captions).clickMenuItem(R.id.languages)
        val dialog = ShadowDialog.getLatestDialog()
        // The languages arrive asynchronously, so the dialog is used only once both rows are held.
        idleUntil { dialog.findViewById<RecyclerView>(R.id.langRecyclerview).adapter!!.itemCount == 2 }
        return dialog to rows(dialog)
    }

    private fun rows(dialog: Dialog): Map<String, android.view.View> {
        val list = dialog.findViewById<RecyclerView>(R.id.langRecyclerview)
        // Exactly two rows are read and keyed by name, so their order in the list does not matter.
        return (0 until 2).map { row(list, it) }.associateBy { it.findViewById<TextView>(R.id.txtLang).text.toString() }
    }

    private fun checked(dialog: Dialog, language: String): Boolean {
        // Waits briefly so a click's change is applied before the row is bound again and its
        // checkbox read.
        settle(100)
        return rows(dialog).getValue(language).findViewById<CheckBox>(R.id.checkbox).isChecked
    }

    /**
     * The saved languages are a string set of ids; prefs must already exist, or the !! fails.
     */
    private fun saved(): Set<String> = FilterPrefs.prefs!!.getStringSet(FilterPrefs.filterListKey, emptySet())!!

    @Test
    fun doneSavesTheLanguagesAndTheListsAskOnlyForThem() {
        val captions = openCaptions()
        grid(captions)
        val (dialog, rows) = openDialog(captions)
        rows.getValue("hindi").performClick()
        assertTrue(checked(dialog, "hindi"))
        dialog.findViewById<TextView>(R.id.done).performClick()

        assertFalse(dialog.isShowing)
        // Hindi is saved as id "2".
        assertEquals(setOf("2"), saved())
        // the categories are asked again with the filter: Road Trip has no Hindi caption
        val grid = grid(captions)
        // With only Hindi, subcategory 116 (Road Trip) is no longer stored, while 115 still is.
        assertFalse(CaptionDatabase(app).hasCategory("116", 0))
        assertTrue(CaptionDatabase(app).hasCategory("115", 0))
        // Position 1 is Travel.
        row(grid, 1).performClick()
        val travel = follow(captions, CaptionTagsItemActivity::class.java).get()
        val strip = travel.findViewById<RecyclerView>(R.id.subCatRecycler)
        assertEquals(listOf("Mountains"), (0 until strip.adapter!!.itemCount).map {
            row(strip, it).findViewById<TextView>(R.id.tvSubCat).text.toString()
        })
        val list = travel.findViewById<RecyclerView>(R.id.recyclerview)
        idleUntil { list.adapter!!.itemCount > 0 }
        // The list holds exactly the captions in subcategory 114 that are also in language 2.
        assertEquals(inSubcategory(114).intersect(inLanguage(2)), captions(list).toSet())
    }

    @Test
    fun cancelRestoresThePreviousChoice() {
        val captions = openCaptions()
        grid(captions)
        val (first, rows) = openDialog(captions)
        rows.getValue("hindi").performClick()
        first.findViewById<TextView>(R.id.done).performClick()
        grid(captions)

        val (second, again) = openDialog(captions)
        assertTrue(checked(second, "hindi"))
        again.getValue("english").performClick()
        rows(second).getValue("hindi").performClick()
        // Both rows are toggled, so the dialog now differs from the saved choice in both
        // directions.
        assertTrue(checked(second, "english") && !checked(second, "hindi"))
        second.findViewById<TextView>(R.id.cancel).performClick()
        settle(500)

        assertFalse(second.isShowing)
        // After Cancel, the in-memory selection and the saved set are both back to Hindi alone.
        assertEquals(listOf("2"), CaptionTagSelection.INSTANCE.selectedIds)
        assertEquals(setOf("2"), saved())
        // Cancel starts no reload of the grid.
        assertFalse(visible(captions.findViewById(R.id.categoryProgress)))
    }
}
