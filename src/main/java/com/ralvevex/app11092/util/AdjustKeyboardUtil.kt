/*
 * Keeps content above the soft keyboard by padding the content view's bottom by the keyboard
 * height, measured on each global layout of the activity's window. The listener is registered on
 * construction; disable removes it and enable adds it back. hideKeyboard separately dismisses the
 * keyboard for the focused view.
 */
package com.ralvevex.app11092.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

class AdjustKeyboardUtil(act: Activity, private val contentView: View) {
    private val decorView: View = act.window.decorView

    // A single listener instance, so that disable() removes the same object that was added
    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val outRect = Rect()
        decorView.getWindowVisibleDisplayFrame(outRect)
        val resources = decorView.context.resources
        val displayMetrics = resources.displayMetrics
        // The screen area below the visible frame is taken as keyboard height, e.g. 1920 minus a
        // bottom of 1200 gives 720 px of padding.
        val keyboardHeight = displayMetrics.heightPixels - outRect.bottom
        if (keyboardHeight != 0) {
            // Padding is set only on change, since setPadding triggers another layout and so
            // another call here; left, top and right are always reset to 0.
            if (contentView.paddingBottom != keyboardHeight) {
                contentView.setPadding(0, 0, 0, keyboardHeight)
            }
        } else {
            if (contentView.paddingBottom != 0) {
                contentView.setPadding(0, 0, 0, 0)
            }
        }
    }

// region public
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    fun enable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    fun disable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    companion object {
        fun hideKeyboard(act: Activity?) {
            // Does nothing when the activity is null or no view has focus.
            act?.currentFocus?.run {
                (act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }
// endregion
}
