/*
 * Supplies per-direction inset fractions of the width, and the curve that maps offset to bend
 * strength.
 */
package com.ralvevex.app11092.view.animation

internal val RIGHT_BENT_COEFFICIENTS = arrayOf(
        0.0f,
        0f,
        0.19f,
        0.33f
)
internal val LEFT_BENT_COEFFICIENTS = arrayOf(
        0.33f,
        0.19f,
        0.0f,
        0f
)

const val ALPHA_FUNCTION_THRESHOLD = 0.9f

/**
 * Zero below threshold, then rises linearly to 1 at offset 1.
 */
inline fun cutoffFunction(offset: Float, threshold: Float = ALPHA_FUNCTION_THRESHOLD) =
        0f.takeIf { offset < threshold } ?: ((offset - threshold) / (1 - threshold))
