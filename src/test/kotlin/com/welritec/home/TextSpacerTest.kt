/*
 * Robolectric tests for InstaSpacerActivity, which is reached only by an explicit intent and is
 * first checked to resolve through the manifest. The tests cover copy with an empty field and with
 * a multi-line caption, the open button with and without the photo app installed, and the clear
 * button's confirmation dialog. The field's typeface changes with whether it holds text. The last
 * test reads a counter after each copy to show that every third copy is the interstitial's turn.
 */
package com.welritec.home

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import app.prefs.ResponsePrefs
import com.welritec.AppTest
import com.welritec.Activity.InstaSpacerActivity
import com.welritec.R
import com.welritec.clipboardText
import com.welritec.settle
import com.welritec.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The text spacer, which nothing in the app starts: it opens by intent. */
@RunWith(RobolectricTestRunner::class)
class TextSpacerTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Package name of the app that the open button launches.
     */
    private val photoApp = "com.instagram.android"

    private fun open(): InstaSpacerActivity {
        val intent = Intent().setClassName(app.packageName, InstaSpacerActivity::class.java.name)
        // Fails if the manifest does not declare the activity, since nothing inside the app starts
        // it.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))
        return Robolectric.buildActivity(InstaSpacerActivity::class.java, intent).setup().get()
    }

    private fun InstaSpacerActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        // settle(0) follows each tap.
        settle(0)
    }

    private fun InstaSpacerActivity.field() = findViewById<EditText>(R.id.edit_txt)

    /**
     * True when the message is among the texts shown under the window's decor view.
     */
    private fun InstaSpacerActivity.says(message: String) = message in texts(window.decorView)

    @Test
    fun copyOpenAndClearWorkOnTheTypedText() {
        val spacer = open()
        // With an empty field, copy shows a prompt, leaves the clipboard empty and keeps the open
        // button hidden.
        spacer.tap(R.id.layout_copy)
        assertTrue(spacer.says("Add some text"))
        assertEquals(View.GONE, spacer.findViewById<View>(R.id.layout_insta).visibility)
        assertNull(clipboardText())

        // The blank lines inside the caption must survive the copy unchanged.
        val caption = "First line\n\n\nafter the gap"
        spacer.field().setText(caption)
        // While the field holds text it uses poppins_semibold; after clearing it uses
        // poppins_medium.
        assertEquals(ResourcesCompat.getFont(spacer, R.font.poppins_semibold), spacer.field().typeface)
        spacer.tap(R.id.layout_copy)
        assertEquals(caption, clipboardText())
        assertEquals(View.VISIBLE, spacer.findViewById<View>(R.id.layout_insta).visibility)
        assertEquals(View.VISIBLE, spacer.findViewById<View>(R.id.layout_clear).visibility)

        // Open: without the photo app it says the app is needed; with it, the app opens.
        app.getSystemService(ClipboardManager::class.java).clearPrimaryClip()
        spacer.tap(R.id.layout_insta)
        assertTrue(spacer.says(app.getString(R.string.need_insta_install)))
        assertEquals(caption, clipboardText())
        // Without the photo app installed, no activity is started.
        assertNull(shadowOf(spacer).nextStartedActivity)
        val main = ComponentName(photoApp, "$photoApp.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        // The package needs a MAIN/LAUNCHER activity before its launch intent resolves.
        shadowOf(app.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        spacer.tap(R.id.layout_insta)
        assertEquals(main, shadowOf(spacer).nextStartedActivity.component)

        // Clear asks first: Cancel keeps the text, Clear empties the field.
        spacer.tap(R.id.layout_clear)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.are_you_want_to_clear_data), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // Cancel leaves the text in the field.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle(0)
        assertEquals(caption, spacer.field().text.toString())
        spacer.tap(R.id.layout_clear)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(0)
        assertEquals("", spacer.field().text.toString())
        assertEquals(ResourcesCompat.getFont(spacer, R.font.poppins_medium), spacer.field().typeface)
    }

    @Test
    fun everyThirdCopyAfterTheFirstTwoIsTheInterstitialsTurn() {
        val spacer = open()
        spacer.field().setText("a caption")
        // The counter is read after each of six copies of the same text.
        val counts = (1..6).map { spacer.tap(R.id.layout_copy); ResponsePrefs(app).getInt("") }
        // The pattern 0, 1, -1 repeats, so the third and sixth copies are the interstitial's turn.
        assertEquals(listOf(0, 1, -1, 0, 1, -1), counts)
    }
}
