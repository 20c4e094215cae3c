package com.ralvevex.app11092.util

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the item nearest the list's start edge to that edge (the left, or the right in RTL
 * layouts), instead of to the centre. Once the last item is fully shown, nothing is snapped, so
 * the end of the list stays reachable.
 */
class GravityStartSnapHelper : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = horizontalHelper(layoutManager)
            out[0] = if (isRtl(layoutManager)) helper.getDecoratedEnd(targetView) - helper.endAfterPadding
            else helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }
        if (layoutManager.canScrollVertically()) {
            val helper = verticalHelper(layoutManager)
            out[1] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager) return super.findSnapView(layoutManager)
        val helper = if (layoutManager.canScrollHorizontally()) horizontalHelper(layoutManager) else verticalHelper(layoutManager)
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        if (firstPosition == RecyclerView.NO_POSITION) return null
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) return null
        val firstView = layoutManager.findViewByPosition(firstPosition) ?: return null
        // The first item snaps back when at least half of it is shown, otherwise the next one
        // snaps to the start.
        val visiblePart = if (isRtl(layoutManager) && layoutManager.canScrollHorizontally())
            helper.endAfterPadding - helper.getDecoratedStart(firstView)
        else helper.getDecoratedEnd(firstView) - helper.startAfterPadding
        return if (visiblePart * 2 >= helper.getDecoratedMeasurement(firstView)) firstView
        else layoutManager.findViewByPosition(firstPosition + 1)
    }

    private fun isRtl(layoutManager: RecyclerView.LayoutManager) =
            layoutManager.layoutDirection == View.LAYOUT_DIRECTION_RTL

    private fun horizontalHelper(layoutManager: RecyclerView.LayoutManager) =
            OrientationHelper.createHorizontalHelper(layoutManager)

    private fun verticalHelper(layoutManager: RecyclerView.LayoutManager) =
            OrientationHelper.createVerticalHelper(layoutManager)
}
