package com.ralvevex.app11092.recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.util.dp2px

/**
 * 4dp on both sides of every item: an 8dp gap between the items of a horizontal list, and a side
 * margin for the rows of a vertical one.
 */
class HorizontalSpaceItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val halfSpace = dp2px(context.resources, 4f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = halfSpace
        outRect.right = halfSpace
    }
}
