/*
 * Scroll listener that calls TopScrolledListener.onScrolled on each scroll event where the last
 * visible position plus the number of laid-out children in the LinearLayoutManager reaches the
 * item count.
 */
package com.ralvevex.app11092.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerTopScrolledListener(private val layoutManager: LinearLayoutManager,
                                  private val listener: TopScrolledListener)
    : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        // Example: 20 items with last visible 14 and 6 children gives 20 >= 20, so the listener
        // fires.
        if (lastVisibleItemPosition + visibleItemCount >= totalItemCount) {
            listener.onScrolled()
        }
    }

    interface TopScrolledListener {
        fun onScrolled()
    }

}
