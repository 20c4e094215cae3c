/*
 * Base for profile tab cards: construction inflates the subclass's layoutId into this frame and
 * finds the card, title and counter views that subclasses recolour. On release it performs a click
 * itself when the view is not clickable and the press was short enough.
 */
package com.ralvevex.app11092.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.settings.brandgradient.BrandGradient

abstract class BaseProfileTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    
    protected var root: CardView
    protected var titleView: TextView
    protected var counterView: TextView
    
    private var startClickTime: Long = 0

    var brandColor: Int = 0

    init { 
        // Runs before any subclass property initializer, so layoutId must come from a getter that
        // needs no subclass state. The layout must contain the tab, title and count ids for the
        // lookups below.
        inflate(context, layoutId, this)
      
        root = findViewById(R.id.tab)
        titleView = findViewById(R.id.title)
        counterView = findViewById(R.id.count)
    }

    /**
     * Parses the counter text, so it throws NumberFormatException when the text is empty or not a
     * whole number, such as "1.5k".
     */
    val counter get() = counterView.text.toString().toInt()

    abstract fun setIcon(iconId: Int)

    abstract fun setSelected()
    abstract fun setDefault()
    abstract fun setCardGradientBackground(brandGradient: BrandGradient)

    abstract @get:LayoutRes val layoutId: Int

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setCounter(count: String) {
        counterView.text = count
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            ACTION_DOWN -> startClickTime = event.eventTime
            ACTION_UP -> handleClickEvent(event.eventTime)
        }

        return super.onTouchEvent(event)
    }

    private fun handleClickEvent(endClickTime: Long) {
        // eventTime is in milliseconds. A press from 1000 to 5999 counts as a click; a release at
        // 6000 or later does not. A clickable view is already clicked by super on release.
        if (endClickTime - startClickTime < MAX_CLICK_DURATION && !isClickable)
            performClick()
    }

    companion object {
        private const val MAX_CLICK_DURATION = 5000
    }
}
