/*
 * Scroll listener that notifies a BottomScrolledListener on every scroll event that leaves the end
 * of a LinearLayoutManager list in view, so the call can repeat many times in a row.
 */
package com.ralvevex.app11092.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerBottomScrolledListener(private val layoutManager: LinearLayoutManager,
                                     private val listener: BottomScrolledListener)
    : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // Example: first visible 15 with 5 children and 20 items gives 20 >= 20, so it fires. An
        // empty list gives -1 + 0 >= 0, so it does not.
        if (firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
            listener.onScrolled()
        }
    }

    interface BottomScrolledListener {
        fun onScrolled()
    }

}
