/*
 * Sets text colors from resources and turns web addresses, emails and phone-like digit runs into
 * tappable links.
 */
package com.ralvevex.app11092.util.extension.android

import android.text.util.Linkify
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.util.regex.Pattern

private const val TEL_SCHEME = "tel:"

private val PHONE_NUMBER_PATTERN = Pattern.compile("[+]?[0-9]{10,13}")

/**
 * Write-only: setting resolves the color resource against the view's context, and reading throws.
 */
var TextView.textColorRes: Int
    get() { throw IllegalAccessException("Can't get textColorRes") }
    set(@ColorRes colorId) { setTextColor(ContextCompat.getColor(context, colorId)) }

fun TextView.makeTextViewWithHyperlink() {
    // This pass removes existing URL spans, so it must run before the phone pass; then
    // "+12345678901" links to "tel:+12345678901".
    Linkify.addLinks(this, Linkify.ALL)
    Linkify.addLinks(this, PHONE_NUMBER_PATTERN, TEL_SCHEME, null, Linkify.TransformFilter { match, _ -> match.group() })
}
