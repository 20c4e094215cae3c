/*
 * getItemOffsets and onDraw both ask hasDividerBelow. getItemOffsets reserves a strip of the
 * divider's intrinsic height below each qualifying row, and onDraw paints the drawable into that
 * strip across the parent's padded width.
 */
package com.ralvevex.app11092.recycler.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider drawable, at its own height, under every item of a vertical list but the last.
 * A null drawable draws nothing.
 */
class LineDividerItemDecorator(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    private fun hasDividerBelow(view: View, parent: RecyclerView, state: RecyclerView.State): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Views with NO_POSITION, such as those being removed, get no divider. Using itemCount
        // rather than childCount picks the adapter's last item, so with 5 items positions 0 to 3
        // get a divider.
        return divider != null && position != RecyclerView.NO_POSITION && position < state.itemCount - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDividerBelow(view, parent, state)) outRect.bottom = divider!!.intrinsicHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDividerBelow(child, parent, state)) continue
            // Adding the margin and translationY keeps the line under the row as it is laid out
            // and as it moves during item animations.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin + child.translationY.toInt()
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
