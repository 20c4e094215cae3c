/*
 * One private builder draws both checkbox kinds from a GradientDrawable shape constant; the public
 * functions only pick rectangle or oval. Each call returns new drawables, so every checkbox gets
 * its own state list.
 */
package com.ralvevex.app11092.util.stylefactory

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt
import com.ralvevex.app11092.util.dp2px

/**
 * Checkbox buttons in the brand colour: an empty grey outline when unchecked, a filled shape with
 * a white centre dot when checked.
 */
private const val CHECKBOX_SIZE_DP = 20f
private const val CHECKBOX_STROKE_DP = 2f
private const val CHECK_MARK_INSET_DP = 6f
private const val RECTANGLE_CORNER_DP = 2f

private fun checkbox(context: Context, @ColorInt color: Int, shape: Int): StateListDrawable {
    val res = context.resources
    val size = dp2px(res, CHECKBOX_SIZE_DP)
    // Builds a fresh drawable on each call, because the unchecked state and both checked layers
    // need different colours and cannot share one instance.
    fun shape() = GradientDrawable().also {
        it.shape = shape
        // Only rectangles get rounded corners; an oval ignores the radius anyway.
        if (shape == GradientDrawable.RECTANGLE) it.cornerRadius = dp2px(res, RECTANGLE_CORNER_DP).toFloat()
        it.setSize(size, size)
    }
    val unchecked = shape().apply {
        setColor(Color.TRANSPARENT)
        setStroke(dp2px(res, CHECKBOX_STROKE_DP), Color.GRAY)
    }
    val inset = dp2px(res, CHECK_MARK_INSET_DP)
    // Layer 0 is the full brand shape, and layer 1 is white and inset 6dp on every side, so a 20dp
    // box shows an 8dp white centre.
    val checked = LayerDrawable(arrayOf(shape().apply { setColor(color) }, shape().apply { setColor(Color.WHITE) }))
            .apply { setLayerInset(1, inset, inset, inset, inset) }
    return StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_checked), checked)
        addState(intArrayOf(), unchecked)
    }
}

fun rectangleCheckbox(context: Context, @ColorInt color: Int): StateListDrawable =
        checkbox(context, color, GradientDrawable.RECTANGLE)

fun roundCheckbox(context: Context, @ColorInt color: Int): StateListDrawable =
        checkbox(context, color, GradientDrawable.OVAL)

@JvmName("contextRoundCheckbox")
fun Context.roundCheckbox(@ColorInt color: Int): StateListDrawable = roundCheckbox(this, color)
