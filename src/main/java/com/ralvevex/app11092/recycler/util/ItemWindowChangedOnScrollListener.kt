/*
 * Reports the range of completely visible list positions each time scrolling comes to rest, but
 * only when that range differs from the last one reported.
 */
package com.ralvevex.app11092.recycler.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ItemWindowChangedOnScrollListener(val layoutManager: LinearLayoutManager,
                                        val onItemWindowChanged: (Pair<Int, Int>) -> Unit) : RecyclerView.OnScrollListener() {

    /**
     * Both fields start at -1, so the first idle state reports its range unless no item is
     * completely visible.
     */
    @Volatile
    var previousFirstPosition = -1
    @Volatile
    var previousLastPosition = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // A change at either end counts: moving from 0..4 to 3..7 invokes the callback
                // with (3, 7) and stores both new ends.
                if (firstCompletelyVisibleItemPosition != previousFirstPosition
                    || lastCompletelyVisibleItemPosition != previousLastPosition) {
                    onItemWindowChanged.invoke(firstCompletelyVisibleItemPosition to lastCompletelyVisibleItemPosition)
                    previousFirstPosition = firstCompletelyVisibleItemPosition
                    previousLastPosition = lastCompletelyVisibleItemPosition
                }
            }
        }
    }
}
