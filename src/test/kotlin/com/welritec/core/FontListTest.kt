package com.welritec.core

import android.text.Html
import com.welritec.coolFont.Model.FontList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FontListTest {
    /** The styles as FontAdapter finds them: every public FontList method whose name holds "font". */
    private val styles = FontList::class.java.methods.filter { it.name.contains("font") }

    @Test
    fun aWordBecomesOneStyledTextPerStyle() {
        val fonts = FontList()
        assertEquals(70, styles.size)
        val shown = styles.map { Html.fromHtml(it.invoke(fonts, "Hello") as String).toString() }
        // entities are decoded for display
        for (text in shown) assertFalse(text, text.contains("&#"))
        // the styles differ from the plain word and from one another
        assertTrue(shown.none { it.trim() == "Hello" })
        assertTrue(shown.toSet().size > 60)
        assertNotEquals(fonts.font10("ab"), fonts.font10("ba"))
    }
}
