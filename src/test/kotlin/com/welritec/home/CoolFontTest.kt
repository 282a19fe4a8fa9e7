/*
 * Robolectric tests for the font-styling screen, reached by clicking the home screen's stylish
 * card. Each test types into the field, forces every list row to lay out, and compares the rows'
 * text with what every FontList method returns for the same text once decoded from HTML. The rows
 * can come out in a different order from the reflected methods, so both sides are sorted before
 * they are compared. The second test checks that paste appends the clipboard to the field and that
 * clear empties it, after which the list falls back to the "Enter Text" hint.
 */
package com.welritec.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welritec.AppTest
import com.welritec.Activity.MainActivity
import com.welritec.R
import com.welritec.clipboardText
import com.welritec.coolFont.Activity.CoolfontActivity
import com.welritec.coolFont.Model.FontList
import com.welritec.follow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Cool fonts, opened from the home screen's card. */
@RunWith(RobolectricTestRunner::class)
class CoolFontTest : AppTest() {
    /**
     * A getter rather than a stored value, so every access reads the application Robolectric set
     * up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val clipboard get() = app.getSystemService(ClipboardManager::class.java)

    private fun openFromHome(): CoolfontActivity {
        // setup() runs the activity through create, start and resume, so the card exists and has
        // its click listener before it is clicked.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.cardStylish).performClick()
        return follow(home, CoolfontActivity::class.java).get()
    }

    /** Every row of the list, laid out at once on a tall enough list. */
    private fun CoolfontActivity.rows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.rvFontList)
        // The list is measured as 200000 px tall so that all 70 rows are bound at once; at a
        // normal height only the rows on screen would be children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 200000)
        // Only laid-out children are counted, so this list is complete only because of the tall
        // measure above, and it follows child order rather than style order.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.styledText() = findViewById<TextView>(R.id.tvFontStyle).text.toString()

    /** The text in each FontList style, as HTML is shown. */
    @Suppress("DEPRECATION")
    private fun styles(text: String) = FontList::class.java.methods.filter { it.name.contains("font") }
        .map { Html.fromHtml(it.invoke(FontList(), text) as String).toString() }.sorted()

    @Test
    fun typedTextAppearsInEveryStyleAndARowsIconCopiesAndSharesIt() {
        val fonts = openFromHome()
        // With the field still empty, every row shows the hint "Enter Text" in its own style.
        assertEquals(styles("Enter Text"), fonts.rows().map { it.styledText() }.sorted())
        fonts.findViewById<EditText>(R.id.edttxt).setText("Hello fonts 42")
        // The rows are laid out again after setText so that they show the new text.
        val rows = fonts.rows()
        val shown = rows.map { it.styledText() }
        // Class.getMethods returns methods in no set order, so only the sorted lists are compared.
        assertEquals(styles("Hello fonts 42"), shown.sorted())
        // 70 styles, their entities decoded, none the plain text, nearly all unlike one another
        assertEquals(70, shown.size)
        // "&#" would mean an entity was left undecoded; a row equal to the typed text would mean a
        // style that changes nothing.
        assertTrue(shown.none { it.contains("&#") || it.trim() == "Hello fonts 42" })
        // More than 60 distinct values out of 70 lets a few styles look the same for this text.
        assertTrue(shown.toSet().size > 60)

        // Row 3 is an arbitrary row; whichever row is used, its share icon must copy the row's own
        // text.
        val row = rows[3]
        row.findViewById<View>(R.id.imgShare).performClick()
        // Tapping share also copies the styled text to the clipboard.
        assertEquals(row.styledText(), clipboardText())
        // nextStartedActivity removes the intent it returns, so each started intent is read only
        // once.
        val chooser = shadowOf(fonts).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(row.styledText(), send.getStringExtra(Intent.EXTRA_TEXT))

        // a style follows the order of the letters
        fonts.findViewById<EditText>(R.id.edttxt).setText("ab")
        val ab = fonts.rows().map { it.styledText() }
        fonts.findViewById<EditText>(R.id.edttxt).setText("ba")
        // "ab" and "ba" hold the same letters, so a style that ignored their order would give
        // equal lists here.
        assertNotEquals(ab, fonts.rows().map { it.styledText() })
    }

    @Test
    fun pasteAppendsTheClipboardAndClearEmptiesTheField() {
        val fonts = openFromHome()
        val field = fonts.findViewById<EditText>(R.id.edttxt)
        field.setText("ab")
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "cd"))
        fonts.findViewById<View>(R.id.llPaste).performClick()
        // Paste appends rather than replaces: "ab" plus the clipboard's "cd" gives "abcd".
        assertEquals("abcd", field.text.toString())
        assertEquals(styles("abcd"), fonts.rows().map { it.styledText() }.sorted())

        fonts.findViewById<View>(R.id.llClear).performClick()
        assertEquals("", field.text.toString())
        // The emptied field still carries the "Enter Text" hint, and the list shows that hint
        // below.
        assertEquals("Enter Text", field.hint.toString())
        assertEquals(styles("Enter Text"), fonts.rows().map { it.styledText() }.sorted())
    }
}
