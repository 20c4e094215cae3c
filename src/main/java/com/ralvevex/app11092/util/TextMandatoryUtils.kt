/*
 * Marks form labels as required by appending a coloured " *". The private markAsMandatory builds
 * the spanned label, and the public helpers apply it to TextInputLayout hints in red or to
 * TextView texts in black or red.
 */
package com.ralvevex.app11092.util

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.textfield.TextInputLayout

private const val MANDATORY_MARK = " *"

/**
 * Appends a red " *" to the label text; a label that already ends with it is left as it is.
 */
private fun markAsMandatory(text: CharSequence?, @ColorInt markColor: Int): CharSequence {
    val label = text ?: ""
    // Calling this again on a label such as "Name *" returns it unchanged, so no second star is
    // added and the first colour stays.
    if (label.endsWith(MANDATORY_MARK)) return label
    return SpannableStringBuilder(label).apply {
        append(MANDATORY_MARK)
        // The span covers only the appended mark: "Name" becomes length 6, and the span runs from
        // 4 to 6.
        setSpan(ForegroundColorSpan(markColor), length - MANDATORY_MARK.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun TextInputLayout.showInputsLayoutAsMandatory() {
    hint = markAsMandatory(hint, Color.RED)
}

fun showInputsLayoutAsMandatory(vararg layouts: TextInputLayout) {
    layouts.forEach { it.showInputsLayoutAsMandatory() }
}

fun showTextViewsAsMandatoryBlack(vararg textViews: TextView) {
    textViews.forEach { it.text = markAsMandatory(it.text, Color.BLACK) }
}

fun showTextViewsAsMandatoryRed(vararg textViews: TextView) {
    textViews.forEach { it.text = markAsMandatory(it.text, Color.RED) }
}
