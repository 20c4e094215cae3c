/*
 * Sets per-item offsets for a grid list so the outer edges get fixed margins and the gaps between
 * neighbouring columns add up to the inner spacing. getItemOffsets works out a per-column
 * correction from the parent width. It then picks left and right offsets from the item's column,
 * gives the first row top spacing and gives the last row bottom spacing. The needLeftSpacing field
 * carries state from one call to the next, so a middle column's result depends on which item was
 * measured just before it.
 */
package com.ralvevex.app11092.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class VioletProductListSpacesItemDecoration(private val sizeGridSpacingInside: Int,
                                            private val sizeGridSpacingTopBottom: Int,
                                            private val sizeGridSpacingRightLeft: Int,
                                            private val gridSize: Int) : RecyclerView.ItemDecoration() {

    /**
     * Set true only after a first-column item and cleared by every other branch; it is read only
     * by the next call.
     */
    private var needLeftSpacing: Boolean = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val spanSize: Int = parent.width / gridSize
        // This is the share of inner spacing each column gives up so all columns keep equal width;
        // e.g. width 1000, gridSize 3, inside 30 gives 333 - (940 / 3 = 313) = 20.
        val additionalEndSpacing: Int = spanSize - ((parent.width.toFloat() - (sizeGridSpacingInside.toFloat() * (gridSize - 1))) / gridSize).toInt()

        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val frameLayoutId = layoutParams.viewAdapterPosition

        // Positions below gridSize form the first row and get the outer top margin, while later
        // rows get the inner spacing as their top gap.
        if (frameLayoutId < gridSize) {
            outRect.top = sizeGridSpacingTopBottom
        } else {
            outRect.top = sizeGridSpacingInside
        }

        if (frameLayoutId % gridSize == 0) {
            outRect.left = sizeGridSpacingRightLeft
            outRect.right = additionalEndSpacing
            needLeftSpacing = true
        } else if ((frameLayoutId + 1) % gridSize == 0) {
            needLeftSpacing = false
            outRect.right = sizeGridSpacingRightLeft
            outRect.left = additionalEndSpacing
        } else if (needLeftSpacing) {
            needLeftSpacing = false
            // This handles the column right after the first one: with inside 30 and correction 20,
            // left is 10, so together with the first column's right of 20 the gap is 30.
            outRect.left = sizeGridSpacingInside - additionalEndSpacing
            if ((frameLayoutId + 2) % gridSize == 0) {
                outRect.right = sizeGridSpacingInside - additionalEndSpacing
            } else {
                outRect.right = sizeGridSpacingInside / 2
            }
        } else if ((frameLayoutId + 2) % gridSize == 0) {
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside / 2
            outRect.right = sizeGridSpacingInside - additionalEndSpacing
        } else {
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside / 2
            outRect.right = sizeGridSpacingInside / 2
        }

        // Only the items in the last row get bottom spacing. A missing adapter throws here.
        val childCount = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter!!.itemCount
        // Compares row indexes: with 7 items and gridSize 3 the last row is (7 - 1) / 3 = 2, so
        // only position 6 gets the bottom margin.
        if (childCount / gridSize == (adapter - 1) / gridSize) {
            outRect.bottom = sizeGridSpacingTopBottom
        } else {
            outRect.bottom = 0
        }
    }
}
