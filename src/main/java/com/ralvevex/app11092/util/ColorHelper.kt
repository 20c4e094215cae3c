/*
 * Parses color strings with a leading '#'. A four-character form is doubled, so "#abc" becomes
 * "#abcabc", and anything without '#' gives light gray.
 */
package com.ralvevex.app11092.util

import android.graphics.Color

private const val PREFIX = "#"

fun parseColor(color: String): Int {
    if (color.startsWith(PREFIX)) {
        return Color.parseColor(if (color.length == 4) getNewColor(color) else color)
    }
    return Color.LTGRAY
}

private fun getNewColor(color: String): String {
    return color + color.replace(PREFIX, "")
}
