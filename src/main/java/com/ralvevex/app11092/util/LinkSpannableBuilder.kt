package com.ralvevex.app11092.util

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * Builds a text with tappable ranges drawn in a link colour, without underline. A range that is
 * empty or reaches past the text is skipped.
 */
class LinkSpannableBuilder(text: String?, @ColorInt private val linkColor: Int) {

    private val spannable = SpannableString(text ?: "")

    fun addLink(start: Int, end: Int, span: ClickableSpan, @ColorInt color: Int = linkColor): LinkSpannableBuilder {
        if (start < 0 || start >= end || end > spannable.length) return this
        spannable.setSpan(ColoredClickableSpan(span, color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun build(): CharSequence = spannable

    private class ColoredClickableSpan(private val span: ClickableSpan, @ColorInt private val color: Int) : ClickableSpan() {

        override fun onClick(widget: View) = span.onClick(widget)

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }
}
