/*
 * Inflates a layout with this group supplying layout params, either leaving the result detached or
 * adding it.
 */
package com.ralvevex.app11092.util.extension.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}

fun ViewGroup.inflateAndAttach(@LayoutRes layoutRes: Int): View {
    // With attachToRoot true the inflater returns this group, not the inflated child.
    return LayoutInflater.from(context).inflate(layoutRes, this, true)
}
