package com.ralvevex.app11092.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * A pager that keeps only one page on each side of the shown one, whatever limit is asked for, so
 * a gallery never holds more than three pages (players included) at a time.
 */
class OnePageLimitViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    init {
        offscreenPageLimit = 1
    }

    override fun setOffscreenPageLimit(limit: Int) = super.setOffscreenPageLimit(1)
}
