package com.ralvevex.app11092.util

import android.content.res.Resources
import android.util.TypedValue
import kotlin.random.Random

/**
 * Density-independent pixels to whole pixels, rounded to the nearest pixel.
 */
fun dp2px(resources: Resources, dp: Float): Int =
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics))

fun dp2px(resources: Resources, dp: Int): Int = dp2px(resources, dp.toFloat())

@JvmName("resourcesDp2px")
fun Resources.dp2px(dp: Float): Int = dp2px(this, dp)

/**
 * A random size from minDp to maxDp (both included), in pixels.
 */
fun Resources.randomPxSize(minDp: Int, maxDp: Int): Int = dp2px(this, Random.nextInt(minDp, maxDp + 1))
