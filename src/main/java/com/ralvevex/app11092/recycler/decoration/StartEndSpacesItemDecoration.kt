package com.ralvevex.app11092.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * For a horizontal list: the space before every item and after the last one, so the gaps between
 * items and at both ends are equal. Start and end follow the layout direction.
 */
class StartEndSpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val end = if (parent.getChildAdapterPosition(view) == state.itemCount - 1) space else 0
        if (ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            outRect.set(end, 0, space, 0)
        } else {
            outRect.set(space, 0, end, 0)
        }
    }
}
