/*
 * Robolectric tests of the bio editor, its preview screen and the question asked when leaving
 * after an edit, run against the test backend through the Bios helpers. Each test starts from
 * Bios.reset(). feed() opens the bios screen and waits for its list, and the screens started from
 * it are brought up with follow or built directly. The tests check saved bios in CaptionDatabase,
 * the clipboard, fonts and the intents each button starts.
 */
package com.welritec.bio

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.melvivia.CaptionDatabase
import com.welritec.AppTest
import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.bio.Bios.app
import com.welritec.bio.Bios.rows
import com.welritec.bio.Bios.texts
import com.welritec.caption.Activity.BioMySaved
import com.welritec.caption.Activity.BioPreview
import com.welritec.caption.Activity.BioTagSearch
import com.welritec.caption.Activity.BioViewAndEditActivity
import com.welritec.caption.Model.BIoModel
import com.welritec.caption.Model.BioTags
import com.welritec.clipboardText
import com.welritec.follow
import com.welritec.idleUntil
import com.welritec.settle
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BioEditTest : AppTest() {
    @Before
    fun setUp() = Bios.reset()

    private fun feed(): Pair<com.welritec.caption.Activity.CaptionMainActivity, RecyclerView> {
        val main = Bios.openBios()
        // The fragment's view appears only after the looper has run, so the wait comes before
        // reading its list; the loaded feed is taken to be 20 rows.
        idleUntil { main.coolBiosFragment.view != null }
        val rv = main.coolBiosFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { rows(rv).size == 20 }
        return main to rv
    }

    @Test
    fun editFromAFeedRowSavesCopiesSharesPreviewsAndOpensItsTags() {
        val (main, rv) = feed()
        // Picks a shown bio whose data entry has exactly two tag ids, so the tag row can be
        // counted against it.
        val text = texts(rv).first { t -> Bios.all.first { it["bio_text"].asString == t }["tag_ids"].asJsonArray.size() == 2 }
        val tags = Bios.all.first { it["bio_text"].asString == text }["tag_ids"].asJsonArray.map { it.asInt }
        Bios.rowView(rv, text).findViewById<View>(R.id.imgBtnEditBio).performClick()
        val edit = follow(main, BioViewAndEditActivity::class.java).get()
        val editor = edit.findViewById<EditText>(R.id.bio_editor)
        assertEquals(text, editor.text.toString())
        val tagRow = edit.findViewById<LinearLayout>(R.id.tag_container)
        // The tag views arrive after the screen is shown, one per tag id.
        idleUntil { tagRow.childCount == tags.size }

        // back on the keyboard (before the IME closes) takes the cursor out of the editor
        editor.requestFocus()
        assertTrue(editor.isFocused)
        // A back key release seen before the keyboard handles it clears the editor's focus.
        editor.onKeyPreIme(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(editor.isFocused)

        editor.setText("$text edited")
        edit.findViewById<View>(R.id.toolbar_save).performClick()
        // Saving stores the edited text, not the original, as the only saved bio.
        assertEquals(listOf("$text edited"), CaptionDatabase(app).getSavedBios(false).map { it.message })

        edit.findViewById<View>(R.id.bio_copy).performClick()
        assertEquals("$text edited", clipboardText())

        edit.findViewById<View>(R.id.bio_share).performClick()
        val chooser = shadowOf(edit).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // startsWith allows the shared text to carry more after the bio.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("$text edited"))

        edit.findViewById<View>(R.id.bio_preview).performClick()
        val preview = shadowOf(edit).nextStartedActivity
        // The preview intent carries the edited text in a BIoModel under BioPreview.key.
        assertEquals("$text edited", (preview.getSerializableExtra(BioPreview.key) as BIoModel).message)

        val tagView = tagRow.getChildAt(0) as TextView
        tagView.performClick()
        val tagSearch = shadowOf(edit).nextStartedActivity
        assertEquals(BioTagSearch::class.java.name, tagSearch.component!!.className)
        val tag = tagSearch.getSerializableExtra(BioTagSearch.getKey()) as BioTags
        // The clicked tag must be one of the bio's own tags, opened in the tag search and shown
        // with a leading "#".
        assertTrue(tag.id.toInt() in tags)
        assertEquals("#" + tag.name, tagView.text.toString())
    }

    /**
     * Opens the editor directly on the model Bios.model gives for the id, without going through
     * the feed.
     */
    private fun editor(id: Int): org.robolectric.android.controller.ActivityController<BioViewAndEditActivity> =
        Robolectric.buildActivity(BioViewAndEditActivity::class.java, Intent(app, BioViewAndEditActivity::class.java)
            .putExtra(BioViewAndEditActivity.bioModelKey, Bios.model(id))).setup()

    @Test
    fun leavingAfterAnEditAsksToSaveAndTheSavedListIsOffered() {
        // unchanged text: back just leaves
        val plain = editor(3005).get()
        // With unchanged text the activity finishes at once, with no dialog.
        plain.onBackPressed()
        assertTrue(plain.isFinishing)

        // edited, NO: leaves without saving
        val refused = editor(3005).get()
        refused.findViewById<EditText>(R.id.bio_editor).setText("changed")
        refused.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // settle lets the dialog's button action run before finishing is checked.
        settle()
        assertTrue(refused.isFinishing)
        // Refusing writes nothing to the saved bios.
        assertTrue(CaptionDatabase(app).getSavedBios(false).isEmpty())

        // edited from the tag screen, SAVE: saved, and back there the saved list is offered
        val tagScreen = Robolectric.buildActivity(BioTagSearch::class.java,
            Intent(app, BioTagSearch::class.java).putExtra(BioTagSearch.getKey(), BioTags("305", "travel"))).setup()
        val edited = editor(3005)
        // The tag screen is paused and stopped to lie under the editor while the edit happens.
        tagScreen.pause().stop()
        edited.get().findViewById<EditText>(R.id.bio_editor).setText("Wanderer, edited")
        edited.get().onBackPressed()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // The exact question text is checked.
        assertEquals("Your edited bio is not saved. Would you like to save?", ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(edited.get().isFinishing)
        assertEquals(listOf("Wanderer, edited"), CaptionDatabase(app).getSavedBios(false).map { it.message })
        // The saved list is looked for only after the tag screen comes back to the front, as it
        // would once the editor finishes.
        tagScreen.restart().start().resume()
        settle()
        // A view reading "check" on the tag screen opens BioMySaved.
        Bios.viewWithText(tagScreen.get().window.decorView, "check")!!.performClick()
        assertEquals(BioMySaved::class.java.name, shadowOf(tagScreen.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun previewShowsTheBioInItsLanguagesTypefaceOnceAndTapOrCloseGoesBack() {
        val (main, rv) = feed()
        val hindi = texts(rv).first { t -> Bios.all.first { it["bio_text"].asString == t }["language_id"].asInt == 2 }
        val row = Bios.rowView(rv, hindi)
        // Tapping preview twice in a row must start only one preview, as the next assertion
        // checks.
        row.findViewById<View>(R.id.imgBtnPreviewBio).performClick()
        row.findViewById<View>(R.id.imgBtnPreviewBio).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertNull(shadowOf(main).nextStartedActivity)
        val controller = Robolectric.buildActivity(BioPreview::class.java, intent).setup()
        val preview = controller.get()
        val shown = preview.findViewById<TextView>(R.id.bio_text)
        assertEquals(hindi, shown.text.toString())
        // A bio with language_id 2 is shown in the app's Hindi face.
        assertEquals(MyApplication.getInstance()!!.getHindiFace(), shown.typeface)

        val overlay = preview.findViewById<View>(R.id.overlay_layout)
        // A tap right after the preview opens does not close it; after 600 ms of looper time the
        // same tap does.
        overlay.performClick()
        assertFalse(preview.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        overlay.performClick()
        assertTrue(preview.isFinishing)
        // The preview is fully destroyed before the next row's preview button is tapped.
        controller.pause().stop().destroy()

        // closed, the next tap opens a preview again; its close button goes back
        val english = texts(rv).first { t -> Bios.all.first { it["bio_text"].asString == t }["language_id"].asInt == 1 }
        Bios.rowView(rv, english).findViewById<View>(R.id.imgBtnPreviewBio).performClick()
        val second = follow(main, BioPreview::class.java).get()
        // A bio with language_id 1 is shown in the app's common face.
        assertEquals(MyApplication.getInstance()!!.getCommonFace(), second.findViewById<TextView>(R.id.bio_text).typeface)
        second.findViewById<View>(R.id.action_close_layout).performClick()
        assertTrue(second.isFinishing)
    }
}
