/*
 * Runs the given action only when the checked value is true.
 */
package com.ralvevex.app11092.util

fun checkConfiguration(checkedValue: Boolean, performerTrue: () -> Unit) {
    if (checkedValue) {
        performerTrue()
    }
}
