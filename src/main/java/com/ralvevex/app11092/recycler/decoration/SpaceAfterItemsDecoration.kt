/*
 * Adds bottom space under the items in the last row of a list or grid, working out that row from
 * the adapter item count and the span count.
 */
package com.ralvevex.app11092.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpaceAfterItemsDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // GridLayoutManager is checked first because it is a subclass of LinearLayoutManager.
        val spanCount = when (parent.layoutManager) {
            is GridLayoutManager -> (parent.layoutManager as GridLayoutManager).spanCount
            is LinearLayoutManager -> 1
            else -> throw IllegalArgumentException("Unsupported layoutManager type: ${parent.layoutManager?.javaClass?.name}")
        }
        // A partly filled last row holds itemCount % spanCount items, and a full one holds
        // spanCount. E.g. 7 items in 3 spans gives 1, so only position 6 gets space, while 6 items
        // give positions 3 to 5.
        val lastAfterItemsCount = (state.itemCount % spanCount)
                .takeIf { it != 0 } ?: spanCount
        val lastItemPosition = state.itemCount - lastAfterItemsCount
        if (parent.getChildAdapterPosition(view) >= lastItemPosition) {
            outRect.bottom = space
            outRect.top = 0
        }
    }
}
