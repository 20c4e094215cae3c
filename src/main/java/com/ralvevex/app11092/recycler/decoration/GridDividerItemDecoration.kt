/*
 * Draws a divider under each visible child and another along its right edge, giving lines between
 * rows and columns. The drawable is a default divider resource or one given by id. It is drawn
 * over the children after they are laid out.
 */
package com.ralvevex.app11092.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R

class GridDividerItemDecoration : RecyclerView.ItemDecoration {

    private val mDivider: Drawable

    constructor(context: Context) {
        mDivider = context.resources.getDrawable(R.drawable.simple_recycler_divider)
    }

    constructor(context: Context, @DrawableRes drawableId: Int) {
        mDivider = context.resources.getDrawable(drawableId)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams
            // The horizontal line spans the parent's full padded width, not just the child, and
            // starts below the child's bottom margin.
            val top = child.bottom + params.bottomMargin
            val bottom = top + mDivider.intrinsicHeight
            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(canvas)

            // These two values bracket a strip that starts at the child's right edge and is one
            // intrinsic width wide; e.g. child.right 300 and width 2 give bounds 300 to 302.
            val leftSecondDivider = child.right + mDivider.intrinsicWidth
            val rightSecondDivider = leftSecondDivider - mDivider.intrinsicWidth
            val topSecondDivider = child.top + params.topMargin
            // The vertical strip covers the child's height including its margins, but not the
            // horizontal line below it.
            val bottomSecondDivider = child.bottom + params.bottomMargin
            mDivider.setBounds(rightSecondDivider, topSecondDivider, leftSecondDivider, bottomSecondDivider)
            mDivider.draw(canvas)
        }
    }
}
