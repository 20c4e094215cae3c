package com.ralvevex.app11092.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Dots under a horizontal list, one per item, at most MAX_DOTS at a time: the window of dots moves
 * with the selected item, so a long list shows as a short row. The selected dot is dark.
 */
class IndefinitePagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density
    private var recyclerView: RecyclerView? = null
    private var selected = 0

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = invalidate()
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView?.adapter?.unregisterAdapterDataObserver(dataObserver)
        this.recyclerView = recyclerView
        recyclerView.adapter?.registerAdapterDataObserver(dataObserver)
        invalidate()
    }

    /**
     * RecyclerView.NO_POSITION (nothing fully shown) keeps the current dot.
     */
    fun onScrolledRecyclerStateChanged(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        selected = position
        invalidate()
    }

    fun resetState() {
        selected = 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = recyclerView?.adapter?.itemCount ?: 0
        if (count < 2) return
        val dots = minOf(count, MAX_DOTS)
        val first = (selected - dots / 2).coerceIn(0, count - dots)
        val radius = DOT_RADIUS_DP * density
        val step = DOT_SPACING_DP * density
        val startX = (width - step * (dots - 1)) / 2f
        val y = height / 2f
        for (i in 0 until dots) {
            val item = first + i
            paint.color = if (item == selected) SELECTED_COLOR else DOT_COLOR
            // The outermost dots shrink when more items lie beyond them.
            val isEdge = (i == 0 && first > 0) || (i == dots - 1 && first + dots < count)
            canvas.drawCircle(startX + i * step, y, if (isEdge) radius / 2 else radius, paint)
        }
    }

    companion object {
        private const val MAX_DOTS = 5
        private const val DOT_RADIUS_DP = 3f
        private const val DOT_SPACING_DP = 12f
        private val SELECTED_COLOR = Color.parseColor("#424242")
        private val DOT_COLOR = Color.parseColor("#BDBDBD")
    }
}
