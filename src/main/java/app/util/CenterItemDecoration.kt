/*
 * Sets left and right offsets so the first and last items of a horizontal list can scroll to the
 * parent's center, with each inner gap split into two halves of spacing. firstWidth and lastWidth
 * remember the edge items' widths so that a width change triggers one more offset pass.
 */
package app.util

import android.graphics.Rect
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CenterItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    private var firstWidth = -1
    private var lastWidth = -1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val params = view.layoutParams as RecyclerView.LayoutParams
        val position = params.viewLayoutPosition
        val layoutManager = parent.layoutManager as LinearLayoutManager
        if (position == 0) {
            if (view.width != firstWidth) {
                // The width may still be unknown or may change on the first pass. The pre-draw
                // callback reruns getItemOffsets once the size is real, and the stored width stops
                // this repeating.
                OneShotPreDrawListener.add(view) { parent.invalidateItemDecorations() }
            }
            firstWidth = view.width
            // Example: a 1080 parent and a 300-wide item give a left offset of 390, which puts the
            // item's center at 540.
            outRect.left = parent.width / 2 - view.width / 2
            if (layoutManager.itemCount > 1) {
                outRect.right = spacing / 2
            } else {
                // A lone item gets equal padding on both sides, so it sits centered with no
                // scrolling.
                outRect.right = outRect.left
            }
        } else if (position == layoutManager.itemCount - 1) {
            if (view.width != lastWidth) {
                OneShotPreDrawListener.add(view) { parent.invalidateItemDecorations() }
            }
            lastWidth = view.width
            outRect.right = parent.width / 2 - view.width / 2
            outRect.left = spacing / 2
        } else {
            outRect.right = spacing / 2
            outRect.left = outRect.right
        }
    }
}
