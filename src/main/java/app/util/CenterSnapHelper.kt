/*
 * Snaps a RecyclerView so that the child nearest the container's center is centered once scrolling
 * goes idle. Only the scroll listener does the snapping, and fling targets are never chosen.
 * findSnapView picks the closest child. calculateDistanceToFinalSnap and distanceToCenter turn
 * that child into a signed pixel offset, which smoothScrollBy applies. OrientationHelpers are
 * cached for each axis, and distanceToCenter and findCenterView pick the axis by checking identity
 * against the cached horizontal helper. scrollToPositionCentered uses the same distance
 * calculation to center an item on request.
 */
package app.util

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs

class CenterSnapHelper : SnapHelper() {
    /**
     * Becomes true on any non-idle scroll state and is cleared after a snap, so an idle state only
     * snaps if some scrolling happened since the last snap.
     */
    private var snapPending = false
    private var recyclerView: RecyclerView? = null
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(scrollListener)
    }

    private val scrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView,newState:Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // The snap's own smoothScrollBy passes through a non-idle state and re-arms
            // snapPending. The following idle state therefore recomputes the distance once more.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && snapPending) {
                recyclerView.layoutManager?.let { lm ->
                    findSnapView(lm)?.let { snapView ->
                        val out = calculateDistanceToFinalSnap(lm, snapView)
                        if (out != null) {
                            recyclerView.smoothScrollBy(out[0], out[1])
                        }
                    }
                }
                snapPending = false
            } else {
                snapPending = true
            }
        }
    }

    /**
     * Flings are never snapped (attachToRecyclerView skips SnapHelper's fling handling), so no fling
     * target position is chosen.
     */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int =
        RecyclerView.NO_POSITION

    /**
     * out[0] is the horizontal distance and out[1] the vertical one, each signed. A positive value
     * means the child's center lies past the container's center, so scrolling by it moves the
     * child back to the center.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        val out = IntArray(2)
        // Calculate distances between the view's center and the container's center
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager)!!)
        } else {
            out[0] = 0
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager)!!)
        } else {
            out[1] = 0
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        if (layoutManager == null) {
            return null
        }
        return if (layoutManager.canScrollVertically()) {
            findCenterView(layoutManager, getVerticalHelper(layoutManager)!!)
        } else if (layoutManager.canScrollHorizontally()) {
            findCenterView(layoutManager, getHorizontalHelper(layoutManager)!!)
        } else {
            null
        }
    }

    /**
     * Takes the container's center from the padded area when clipToPadding is set, and from end/2
     * otherwise. Example: startAfterPadding 40 and totalSpace 1000 give 540. Children are measured
     * by x or y, which include translation. The strict < means the earlier child wins a tie.
     */
    private fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        }

        var closestChild: View? = null
        val center: Int
        var absClosest = Int.MAX_VALUE

        center = if (layoutManager.clipToPadding) {
            helper.startAfterPadding + helper.totalSpace / 2
        } else {
            helper.end / 2
        }
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)

            val childCenter: Int
            // Uses identity against the cached horizontalHelper, so the helper passed in must come
            // from getHorizontalHelper for the horizontal axis to be used.
            if (helper === horizontalHelper) {
                childCenter = (child!!.x + (child.width / 2)).toInt()
            } else {
                childCenter = (child!!.y + (child.height / 2)).toInt()
            }
            val absDistance = abs(childCenter - center)
            if (absDistance < absClosest) {
                absClosest= absDistance;
                closestChild = child
            }
        }
        return closestChild
    }

    /**
     * An OrientationHelper is bound to one layout manager, so it is rebuilt whenever a different
     * manager is passed.
     */
    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager):OrientationHelper{
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        } else if (verticalHelper!!.layoutManager !== layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return verticalHelper!!
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager):OrientationHelper{
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        } else if (horizontalHelper!!.layoutManager !== layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }

    /**
     * Returns the child's center minus the container's center. Example: x 600 and width 300 give a
     * child center of 750; with a container center of 540 the result is 210. Any helper other than
     * the cached horizontal one is read as vertical.
     */
    fun distanceToCenter(layoutManager: RecyclerView.LayoutManager?,
                         targetView: View?,
                         helper: OrientationHelper?): Int {
        val childCenter: Int
        if (helper === horizontalHelper) {
            childCenter = (targetView!!.x + (targetView.width / 2)).toInt()
        } else {
            childCenter = (targetView!!.y + (targetView.height / 2)).toInt()
        }
        val center: Int
        center = if (layoutManager!!.clipToPadding) {
            helper!!.startAfterPadding + helper.totalSpace / 2
        } else {
            helper!!.end / 2
        }
        return childCenter - center
    }

    /**
     * Centers exactly only when the item's view holder is already laid out. Otherwise it falls
     * back to a plain scroll to that position. The smooth fallback ends in an idle state, which
     * lets the scroll listener snap the nearest child. Nothing happens without a layout manager.
     */
    fun scrollToPositionCentered(position: Int, smooth: Boolean) {
        if (recyclerView?.layoutManager != null) {
            val viewToSnap = recyclerView?.findViewHolderForAdapterPosition(position)
            if (viewToSnap != null) {
                // Calcualte the distance and scroll
                val distanceToScroll = calculateDistanceToFinalSnap(recyclerView?.layoutManager!!, viewToSnap!!.itemView)
                if(smooth) {
                    recyclerView?.smoothScrollBy(distanceToScroll!![0], distanceToScroll[1])
                } else {
                    recyclerView?.scrollBy(distanceToScroll!![0], distanceToScroll[1])
                }
            } else {
                if(smooth) {
                    recyclerView?.smoothScrollToPosition(position)
                } else {
                    recyclerView?.scrollToPosition(position)
                }
            }
        }
    }
}
