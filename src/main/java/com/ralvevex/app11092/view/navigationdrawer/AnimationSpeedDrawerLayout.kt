package com.ralvevex.app11092.view.navigationdrawer

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.DecelerateInterpolator
import android.widget.OverScroller
import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout

/**
 * A DrawerLayout whose drawers can open and close at a set speed: setAnimationDuration makes every
 * settle (open, close, release after a drag) take that many milliseconds, resetAnimationDuration
 * goes back to the distance-based platform speed. Its children get [LayoutParams].
 */
class AnimationSpeedDrawerLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {

    /** Settle duration in ms; 0 keeps the duration the drag helper computes. */
    private var animationDuration = 0

    init {
        // The drag helpers of both edges settle through their scroller; swap it for one that
        // applies animationDuration.
        val scrollerField = ViewDragHelper::class.java.declaredFields.first { it.type == OverScroller::class.java }
        scrollerField.isAccessible = true
        DrawerLayout::class.java.declaredFields.filter { it.type == ViewDragHelper::class.java }.forEach {
            it.isAccessible = true
            scrollerField.set(it.get(this), SpeedScroller(context))
        }
    }

    fun setAnimationDuration(duration: Int) {
        animationDuration = duration
    }

    fun resetAnimationDuration() {
        animationDuration = 0
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams = LayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): LayoutParams = when (p) {
        is DrawerLayout.LayoutParams -> LayoutParams(p)
        is MarginLayoutParams -> LayoutParams(p)
        else -> LayoutParams(p)
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    private inner class SpeedScroller(context: Context) : OverScroller(context, DecelerateInterpolator()) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) =
                super.startScroll(startX, startY, dx, dy, if (animationDuration > 0) animationDuration else duration)
    }

    class LayoutParams : DrawerLayout.LayoutParams {
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
        constructor(source: DrawerLayout.LayoutParams) : super(source)
        constructor(source: MarginLayoutParams) : super(source)
        constructor(source: ViewGroup.LayoutParams) : super(source)
        constructor(width: Int, height: Int) : super(width, height)
    }

    abstract class SimpleDrawerListener : DrawerLayout.SimpleDrawerListener()
}
