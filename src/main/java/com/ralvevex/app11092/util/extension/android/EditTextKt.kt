@file:JvmName("EditTextKt")

package com.ralvevex.app11092.util.extension.android

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * The text without leading and trailing whitespace.
 */
fun EditText.trimmedText(): String = text.toString().trim()

/**
 * Focuses the field and opens the soft keyboard for it.
 */
fun EditText.showKeyboard() {
    requestFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
