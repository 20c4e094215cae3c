package com.ralvevex.app11092.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/**
 * A MagicIndicator navigator drawn as one thumb sliding along the track: the track is split into
 * one slot per item and the thumb (the given drawable, stretched to a slot) sits on the current
 * position plus the scroll offset. Positions past the end wrap around (a card deck restarts).
 */
class DrawablePagerNavigator(context: Context, private val thumb: Drawable) : View(context), IPagerNavigator {

    private var itemsCount = 0
    private var position = 0
    private var offset = 0f

    fun setItemsCount(count: Int) {
        itemsCount = count
        invalidate()
    }

    fun setPosition(position: Int) {
        this.position = position
        offset = 0f
        invalidate()
    }

    /**
     * Places the thumb for the current size, once the indicator has been laid out.
     */
    fun syncUi() {
        updateThumbBounds()
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        offset = positionOffset
        syncUi()
    }

    override fun onPageSelected(position: Int) = setPosition(position)

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onAttachToMagicIndicator() {}

    override fun onDetachFromMagicIndicator() {}

    override fun notifyDataSetChanged() = syncUi()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateThumbBounds()
    }

    private fun updateThumbBounds() {
        if (itemsCount <= 0 || width == 0) return
        val slot = width.toFloat() / itemsCount
        val left = ((position % itemsCount) + offset).coerceAtMost(itemsCount - 1f) * slot
        thumb.setBounds(left.toInt(), 0, (left + slot).toInt(), height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (itemsCount > 0) {
            updateThumbBounds()
            thumb.draw(canvas)
        }
    }
}
