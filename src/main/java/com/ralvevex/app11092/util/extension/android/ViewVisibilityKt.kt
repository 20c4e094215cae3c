/*
 * View helpers: a visibility switch usable as infix, with a form callable from Java, and setters
 * that resolve colour resources through the view's context.
 */
package com.ralvevex.app11092.util.extension.android

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Shows the view, or hides it without keeping its space (GONE).
 */
infix fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

@JvmName("setViewVisible")
fun setVisible(view: View, isVisible: Boolean) = view.setVisible(isVisible)

/**
 * colorId is a resource id, not a colour value; ContextCompat resolves it to the colour.
 */
fun View.setBackgroundColorRes(@ColorRes colorId: Int) = setBackgroundColor(ContextCompat.getColor(context, colorId))

fun TextView.setTextColorRes(@ColorRes colorId: Int) = setTextColor(ContextCompat.getColor(context, colorId))
