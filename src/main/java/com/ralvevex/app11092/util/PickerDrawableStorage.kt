/*
 * Top-level helpers that each load one fixed circular background drawable through ContextCompat.
 * The !! turns a null lookup into a NullPointerException at the call site instead of handing
 * callers a nullable value.
 */
package com.ralvevex.app11092.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R

fun getNormalDrawable(context: Context): Drawable {
    return ContextCompat.getDrawable(context, R.drawable.background_circular_normal)!!
}

fun getColorNormalDrawable(context: Context): Drawable {
    return ContextCompat.getDrawable(context, R.drawable.background_color_circular_normal)!!
}

fun getColorSelectedColorDrawable(context: Context): Drawable {
    return ContextCompat.getDrawable(context, R.drawable.background_color_circular_selected)!!
}

/**
 * The three functions below load a separate set of resources whose names end in _for_white,
 * alongside the plain normal and selected ones above.
 */
fun getColorNormalWhiteDrawable(context: Context): Drawable {
    return ContextCompat.getDrawable(context, R.drawable.background_color_circular_normal_for_white)!!
}

fun getColorDisableWhiteDrawable(context: Context): Drawable {
    return ContextCompat.getDrawable(context, R.drawable.background_color_circular_disable_for_white)!!
}

fun getColorSelectedWhiteDrawable(context: Context): Drawable {
    return ContextCompat.getDrawable(context, R.drawable.background_color_circular_selected_for_white)!!
}
