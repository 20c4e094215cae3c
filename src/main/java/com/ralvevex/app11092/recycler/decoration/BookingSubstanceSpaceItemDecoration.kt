package com.ralvevex.app11092.recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.util.dp2px

/**
 * The spacing of the booking pickers (dates, times, staff) in their horizontal rows: 8dp between
 * the cells and 16dp before the first and after the last, following the layout direction.
 */
class BookingSubstanceSpaceItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    private val halfSpace = dp2px(context!!.resources, 4f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val start = if (position == 0) 4 * halfSpace else halfSpace
        val end = if (position == state.itemCount - 1) 4 * halfSpace else halfSpace
        if (ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            outRect.set(end, 0, start, 0)
        } else {
            outRect.set(start, 0, end, 0)
        }
    }
}
