/*
 * Text span that sets a typeface loaded from the app's assets on both the drawing and the
 * measuring paint, so measured text width matches the drawn glyphs. It also turns on subpixel text
 * positioning.
 */
package app.ui2

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.LruCache

class FontSpan(context: Context, typefaceName: String) : MetricAffectingSpan() {
    private var typeface: Typeface?

    init {
        typeface = typefaces[typefaceName]
        // On a cache miss, the font is read through the application context's asset manager, using
        // the name as the asset path. It is then stored in the shared cache, which holds up to
        // twelve names, so later spans for the same name reuse one Typeface.
        if (typeface == null) {
            val mngr = context.applicationContext.assets
            val created = Typeface.createFromAsset(mngr,
                    String.format("%s", typefaceName))
            typeface = created
            typefaces.put(typefaceName, created)
        }
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.apply {
            setTypeface(this@FontSpan.typeface)
            flags = flags or Paint.SUBPIXEL_TEXT_FLAG
        }
    }

    override fun updateMeasureState(p: TextPaint) {
        p.apply {
            setTypeface(this@FontSpan.typeface)
            flags = flags or Paint.SUBPIXEL_TEXT_FLAG
        }
    }

    companion object {
        private val typefaces = LruCache<String, Typeface>(12)
    }
}
