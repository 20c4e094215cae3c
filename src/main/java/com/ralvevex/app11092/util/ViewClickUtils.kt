package com.ralvevex.app11092.util

import android.view.View

private const val MULTIPLE_CLICK_DELAY_MS = 1000L

/**
 * Disables the view for a second, so a quick second tap does not run its action twice.
 */
fun preventMultipleClick(view: View) {
    view.isEnabled = false
    view.postDelayed({ view.isEnabled = true }, MULTIPLE_CLICK_DELAY_MS)
}

@JvmName("viewPreventMultipleClick")
fun View.preventMultipleClick() = preventMultipleClick(this)
