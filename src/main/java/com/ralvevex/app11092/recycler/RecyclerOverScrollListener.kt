/*
 * Scroll listener that runs a callback on every scroll event where the last visible adapter
 * position is the final item or beyond. getLastVisiblePosition reads that position from a
 * LinearLayoutManager, or takes the furthest of the per-span positions from a
 * StaggeredGridLayoutManager. Any other manager throws on the first scroll.
 */
package com.ralvevex.app11092.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class RecyclerOverScrollListener(private val layoutManager: RecyclerView.LayoutManager,
                                 private val onOverScrollListener: () -> Unit)
    : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val totalCount = layoutManager.itemCount
        val lastVisiblePosition = getLastVisiblePosition(layoutManager)

        // With 10 items the callback fires once position 9 is visible. With 0 items, -1 >= -1 also
        // holds.
        if (lastVisiblePosition >= totalCount - 1) {
            onOverScrollListener.invoke()
        }
    }

    private fun getLastVisiblePosition(layoutManager: RecyclerView.LayoutManager): Int = when (layoutManager) {
        is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
        is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).max()!!
        else -> throw IllegalArgumentException("Only LinearLayoutManager and StaggeredGridLayoutManager are supported yet. But got ${layoutManager.javaClass.simpleName}")
    }
}
