/*
 * Activity helpers for binding views by id, reading display size, casting the activity to a
 * required interface, and handling the soft keyboard and layout direction.
 */
@file:JvmName("ActivityKt")

package com.ralvevex.app11092.util.extension.android

import android.app.Activity
import android.content.Context
import android.graphics.Point
import androidx.annotation.IdRes
import com.ralvevex.app11092.util.extension.ViewFinderDelegate
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import kotlin.properties.ReadOnlyProperty

fun <T: View> Activity.view(@IdRes id: Int): ReadOnlyProperty<Activity, T> = ViewFinderDelegate(id)

/**
 * getRealSize reports the full physical display including system decorations, while getScreenSize
 * below reports only the area open to the app.
 */
fun Activity.displayWidth(): Int {
    val displayMetrics = Point()
    windowManager.defaultDisplay.getRealSize(displayMetrics)
    return displayMetrics.x
}

/**
 * A failed cast is rethrown with a message naming the required type; a matching activity comes
 * back as the same reference.
 */
fun <T> Activity.castActivity(castType: Class<T>): T {
    return try {
        castType.cast(this)
    } catch (ex: ClassCastException) {
        throw ClassCastException("Activity $this must implement ${castType.simpleName}")
    }
}

fun Activity.getScreenSize(): Point {
    val displayMetrics = Point()
    windowManager.defaultDisplay.getSize(displayMetrics)
    return displayMetrics
}

fun Activity.getScreenWidth(): Int = getScreenSize().x

/**
 * Without a focused view there is no window token to pass, so nothing happens.
 */
fun Activity.hideKeyboard() {
    val view: View? = currentFocus
    if (view != null) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun Activity.setInputHiddenAdjustPan() {
    // The hidden state and pan adjustment sit in separate bit fields of the soft input mode, so
    // or-ing them sets both.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
}

fun Activity.setInputAdjustResize() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

fun Activity.isRtl(): Boolean {
    val configuration = resources.configuration
    return configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
