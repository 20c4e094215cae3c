/*
 * Draws one drawable as a frame around every visible row. It puts a top line above the first
 * child, a line under each child, and vertical strips at the parent's left and right padding
 * edges. The lines are drawn after the children, so they sit on top of row content.
 */
package com.ralvevex.app11092.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R

class FourSquareBorderItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val mDivider: Drawable

    init {
        // The drawable's intrinsic height sets the thickness of horizontal lines, and its
        // intrinsic width sets the thickness of vertical strips.
        mDivider = context.resources.getDrawable(R.drawable.four_square_recycler_divider)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val firstDividerTop = child.top + params.topMargin
            // Only the first visible child draws a top line; later rows use the previous row's
            // bottom line as their top edge.
            if (i == 0) {
                drawDivider(c, left, firstDividerTop, right, firstDividerTop + mDivider.intrinsicHeight)
            }

            val secondDividerTop = child.bottom + params.bottomMargin
            val secondDividerBottom = secondDividerTop + mDivider.intrinsicHeight
            drawDivider(c, left, secondDividerTop, right, secondDividerBottom)

            // Side strips run from the child's top to the bottom of its bottom line, so the
            // corners join; e.g. child top 0, bottom 100 and divider height 2 give a strip from 0
            // to 102.
            drawDivider(c, left, firstDividerTop, left + mDivider.intrinsicWidth, secondDividerBottom)

            drawDivider(c, right - mDivider.intrinsicWidth, firstDividerTop, right, secondDividerBottom)
        }
    }

    private fun drawDivider(c: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        mDivider.setBounds(left, top, right, bottom)
        mDivider.draw(c)
    }
}
