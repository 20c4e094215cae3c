package com.ralvevex.app11092.util.stylefactory

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.ralvevex.app11092.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11092.model.settings.brandgradient.colors
import com.ralvevex.app11092.util.dp2px

/**
 * Button backgrounds built in code from the brand colours: rounded shapes with a lighter (pressed)
 * state.
 */
private const val BUTTON_CORNER_DP = 24f
private const val TAB_CORNER_DP = 8f
private const val COMPONENTS_CORNER_DP = 4f
private const val STROKE_DP = 2f
private const val THIN_STROKE_DP = 1f
private const val PRESSED_ALPHA = 0xB3
private const val PRESSED_TINT_ALPHA = 0x33
private val DEFAULT_ORIENTATION = GradientDrawable.Orientation.LEFT_RIGHT

private fun roundedShape(resources: Resources, cornerDp: Float) = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = dp2px(resources, cornerDp).toFloat()
}

private fun gradientShape(resources: Resources, gradient: BrandGradient,
                          orientation: GradientDrawable.Orientation, cornerDp: Float = BUTTON_CORNER_DP) =
        roundedShape(resources, cornerDp).apply {
            this.orientation = orientation
            colors = gradientColors(gradient)
        }

/**
 * GradientDrawable needs two colours, so a one-colour brand is drawn flat.
 */
private fun gradientColors(gradient: BrandGradient): IntArray =
        colors(gradient).let { if (it.size == 1) intArrayOf(it[0], it[0]) else it }

private fun pressable(normal: Drawable, pressed: Drawable) = StateListDrawable().apply {
    addState(intArrayOf(android.R.attr.state_pressed), pressed)
    addState(intArrayOf(), normal)
}

/**
 * A pill filled with the brand gradient.
 */
fun Resources.substanceButtonBg(gradientColor: BrandGradient,
                                orientation: GradientDrawable.Orientation = DEFAULT_ORIENTATION): Drawable =
        substanceButtonBg(this, gradientColor, orientation)

/**
 * As above; with shapeRes, the shape (corners, size) of that GradientDrawable resource is filled
 * with the gradient instead of the pill.
 */
fun substanceButtonBg(resources: Resources, gradientColor: BrandGradient,
                      orientation: GradientDrawable.Orientation = DEFAULT_ORIENTATION,
                      @DrawableRes shapeRes: Int = 0): StateListDrawable {
    val shape = { shapeDrawable(resources, shapeRes) ?: roundedShape(resources, BUTTON_CORNER_DP) }
    val normal = shape().apply {
        this.orientation = orientation
        colors = gradientColors(gradientColor)
    }
    val pressed = shape().apply {
        this.orientation = orientation
        colors = gradientColors(gradientColor)
        alpha = PRESSED_ALPHA
    }
    return pressable(normal, pressed)
}

private fun shapeDrawable(resources: Resources, @DrawableRes shapeRes: Int): GradientDrawable? =
        if (shapeRes == 0) null
        else ResourcesCompat.getDrawable(resources, shapeRes, null)?.mutate() as? GradientDrawable

/**
 * A white pill with a brand-gradient border; pressed, it fills with the gradient.
 */
fun substanceButtonStrokeBg(resources: Resources, gradientColor: BrandGradient): StateListDrawable {
    val stroke = dp2px(resources, STROKE_DP)
    val border = LayerDrawable(arrayOf(
            gradientShape(resources, gradientColor, DEFAULT_ORIENTATION),
            roundedShape(resources, BUTTON_CORNER_DP).apply { setColor(Color.WHITE) }
    )).apply { setLayerInset(1, stroke, stroke, stroke, stroke) }
    return pressable(border, gradientShape(resources, gradientColor, DEFAULT_ORIENTATION))
}

@JvmName("resourcesSubstanceButtonStrokeBg")
fun Resources.substanceButtonStrokeBg(gradientColor: BrandGradient): Drawable =
        substanceButtonStrokeBg(this, gradientColor)

/**
 * Profile tab card: the brand gradient normally, white when selected.
 */
fun Resources.substanceTabViewBg(gradientColor: BrandGradient, orientation: GradientDrawable.Orientation): Drawable =
        StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected),
                    roundedShape(this@substanceTabViewBg, TAB_CORNER_DP).apply { setColor(Color.WHITE) })
            addState(intArrayOf(), gradientShape(this@substanceTabViewBg, gradientColor, orientation, TAB_CORNER_DP))
        }

/**
 * A white pill with a thin border in the colour; pressed, it is tinted with the colour.
 */
fun blueberryBorderedButtonBg(resources: Resources, @ColorInt color: Int): Drawable {
    val stroke = dp2px(resources, THIN_STROKE_DP)
    val normal = roundedShape(resources, BUTTON_CORNER_DP).apply {
        setColor(Color.WHITE)
        setStroke(stroke, color)
    }
    val pressed = roundedShape(resources, BUTTON_CORNER_DP).apply {
        setColor(ColorUtils.setAlphaComponent(color, PRESSED_TINT_ALPHA))
        setStroke(stroke, color)
    }
    return pressable(normal, pressed)
}

@JvmName("resourcesBlueberryBorderedButtonBg")
fun Resources.blueberryBorderedButtonBg(@ColorInt color: Int): Drawable = blueberryBorderedButtonBg(this, color)

/**
 * A pill filled with the colour; lighter while pressed.
 */
fun filledRoundedButtonBg(resources: Resources, @ColorInt color: Int): Drawable = pressable(
        roundedShape(resources, BUTTON_CORNER_DP).apply { setColor(color) },
        roundedShape(resources, BUTTON_CORNER_DP).apply { setColor(ColorUtils.setAlphaComponent(color, PRESSED_ALPHA)) })

@JvmName("resourcesFilledRoundedButtonBg")
fun Resources.filledRoundedButtonBg(@ColorInt color: Int): Drawable = filledRoundedButtonBg(this, color)

/**
 * Gives the button a rounded background of backgroundColor with a strokeColor border, and
 * textColor text.
 */
fun colorizeButtonComponentsBg(button: TextView, @ColorInt backgroundColor: Int,
                               @ColorInt strokeColor: Int, @ColorInt textColor: Int) {
    button.background = roundedShape(button.resources, COMPONENTS_CORNER_DP).apply {
        setColor(backgroundColor)
        setStroke(dp2px(button.resources, THIN_STROKE_DP), strokeColor)
    }
    button.setTextColor(textColor)
}
