package app.melvivia

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Turns taps and long presses on RecyclerView rows into ClickListener calls with the row's adapter
 * position.
 */
class RecyclerTouchListener(
    context: Context, recyclerView: RecyclerView,
    private val listener: ClickListener?
) : RecyclerView.OnItemTouchListener {
    private val gestureDetector: GestureDetector

    init {
        gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                // Returning true lets onTouchEvent report a completed single tap, which then fires
                // onItemClick.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    return true
                }

                override fun onLongPress(e: MotionEvent) {
                    // The press point is hit-tested, and long presses outside any row are ignored.
                    val child = recyclerView.findChildViewUnder(e.x, e.y)
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child))
                    }
                }
            })
    }

    override fun onInterceptTouchEvent(
        rv: RecyclerView,
        e: MotionEvent
    ): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION (-1) while the row is being removed.
            listener.onItemClick(child, rv.getChildAdapterPosition(child))
        }
        // Never intercepts, so rows and scrolling still receive every event.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    interface ClickListener {
        /**
         * Callback for item click events
         * @param view The view that was clicked
         * @param position The position of the clicked item
         */
        fun onItemClick(view: View?, position: Int)

        /**
         * Callback for item long click events
         * @param view The view that was long-clicked
         * @param position The position of the long-clicked item
         */
        fun onItemLongClick(view: View?, position: Int)
    }
}
