/*
 * Adds top space above the items of the first row in a list or grid.
 */
package com.ralvevex.app11092.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpaceBeforeItemsDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = when (parent.layoutManager) {
            is GridLayoutManager -> (parent.layoutManager as GridLayoutManager).spanCount
            is LinearLayoutManager -> 1
            else -> throw IllegalArgumentException("Unsupported layoutManager type: ${parent.layoutManager!!.javaClass.name}")
        }
        // The first row holds the positions below spanCount, e.g. 0 to 2 with 3 spans, while a
        // linear list pads only position 0. The bottom offset of those items is cleared.
        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.top = space
            outRect.bottom = 0
        }
    }
}
