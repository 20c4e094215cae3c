package com.ralvevex.app11092.model.settings.brandgradient

import android.graphics.Color

/**
 * The brand's two-colour gradient, colours as "#RRGGBB".
 */
class BrandGradient(val startColor: String, val endColor: String)

/**
 * Start and end colour, for GradientDrawable.
 */
fun BrandGradient.colors(): IntArray = intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))

@JvmName("colorsOf")
fun colors(gradient: BrandGradient): IntArray = gradient.colors()
