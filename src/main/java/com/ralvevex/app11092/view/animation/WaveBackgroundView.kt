/*
 * Fills the view from its start side to a curved end edge, redrawing when offset or the fill color
 * changes. Each draw scales bendDirection's inset fractions by a control value from
 * cutoffFunction(offset), then traces a top line, one cubic curve down the end edge, and a bottom
 * line back.
 */
package com.ralvevex.app11092.view.animation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app11092.util.extension.android.isRtl

/**
 * Filled background whose end edge is bent into a wave; the bend flattens as [offset] approaches 1.
 */
class WaveBackgroundView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Redraws on set; below ALPHA_FUNCTION_THRESHOLD the bend stays at full depth.
     */
    var offset: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    var bendDirection: BendDirection = BendDirection.END

    private val path: Path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.CYAN
    }

    /**
     * Sends the color to the path fill instead of the view's real background.
     */
    override fun setBackgroundColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()

        // Mirrors around the center so right-to-left layouts draw the curve on the end side.
        if (isRtl) {
            canvas.scale(-1f, 1f, width / 2, height / 2)
        }

        // Offset 0.95 gives cutoff 0.5 and control 0.5, which halves every inset; offset 1 leaves
        // a straight edge.
        val control = 1 - cutoffFunction(offset)
        val bentCoefficients: Array<Float> = when(bendDirection) {
            BendDirection.END -> RIGHT_BENT_COEFFICIENTS
            BendDirection.START -> LEFT_BENT_COEFFICIENTS
        }
        path.apply {
            reset()
            moveTo(0f, 0f)
            lineTo(width - bentCoefficients[0] * width * control, 0f)
            cubicTo(
                    width - bentCoefficients[1] * width * control,
                    height / 3,
                    width - bentCoefficients[2] * width * control,
                    2 * (height / 3),
                    width - bentCoefficients[3] * width * control,
                    height
            )
            lineTo(0f, height)
        }
        canvas.drawPath(path, paint)
    }

}
