/*
 * Tints drawables and recolors the stroke of gradient shapes, mutating each first so the change
 * stays on this instance.
 */
@file:JvmName("DrawableKt")

package com.ralvevex.app11092.util.extension.android

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

fun Drawable.colorizeDrawable(@ColorInt color: Int) {
    // mutate keeps the filter off other drawables sharing the same constant state; SRC_IN paints
    // the color over opaque pixels and keeps their alpha.
    mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

/**
 * The same, for callers that pass the drawable in.
 */
@JvmName("colorizeDrawableOf")
fun colorizeDrawable(drawable: Drawable, @ColorInt color: Int) = drawable.colorizeDrawable(color)

/**
 * These wrappers and the extensions compile to the same static signature, so JvmName gives them
 * distinct JVM names.
 */
@JvmName("colorizeBackgroundDrawableStrokeOf")
fun colorizeBackgroundDrawableStroke(drawable: Drawable, @ColorInt color: Int) = drawable.colorizeBackgroundDrawableStroke(color)

fun Drawable.colorizeBackgroundDrawableStroke(@ColorInt color: Int) {
    with(this) {
        // Any drawable other than a GradientDrawable throws ClassCastException here.
        val gradientDrawable = this as GradientDrawable
        gradientDrawable.mutate()
        // Stroke width is given in pixels
        gradientDrawable.setStroke(2, color)
    }
}
