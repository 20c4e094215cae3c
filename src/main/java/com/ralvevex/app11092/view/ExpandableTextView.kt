package com.ralvevex.app11092.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text that shows [COLLAPSED_LINES] lines with an ellipsis while collapsed; a tap toggles between
 * collapsed and the whole text.
 */
open class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    /** The state a new text starts in. */
    protected open val startsExpanded: Boolean get() = false

    var isExpanded = false
        private set

    init {
        ellipsize = TextUtils.TruncateAt.END
        setOnClickListener { setExpanded(!isExpanded) }
        restoreExpand()
    }

    fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
    }

    /** Puts the view back in its starting state, for a newly set text. */
    fun restoreExpand() = setExpanded(startsExpanded)

    companion object {
        const val COLLAPSED_LINES = 4
    }
}
