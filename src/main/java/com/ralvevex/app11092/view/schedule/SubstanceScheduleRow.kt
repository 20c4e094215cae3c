package com.ralvevex.app11092.view.schedule

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

/**
 * The Substance row: the day's name in bold, with more room around the row.
 */
class SubstanceScheduleRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseScheduleRow(context, attrs, defStyleAttr) {

    init {
        dayTv.setTypeface(dayTv.typeface, Typeface.BOLD)
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
}
