package com.ralvevex.app11092.view.questions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One step of the feedback questions: its number in a ring of the brand colour, filled once the
 * step is done, and a line to the next step.
 */
class StepView(context: Context, private val brandColor: Int) : LinearLayout(context) {

    private val density = resources.displayMetrics.density
    private val numberTv = TextView(context)
    private val divider = View(context)
    private val circle = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setStroke((2 * density).toInt(), brandColor)
    }

    init {
        gravity = Gravity.CENTER_VERTICAL
        numberTv.gravity = Gravity.CENTER
        numberTv.background = circle
        numberTv.setTextColor(brandColor)
        addView(numberTv, LayoutParams((28 * density).toInt(), (28 * density).toInt()))
        divider.setBackgroundColor(brandColor)
        addView(divider, LayoutParams((24 * density).toInt(), (2 * density).toInt()))
    }

    fun setStepNumber(number: Int) {
        numberTv.text = number.toString()
    }

    fun setDividerVisibility(isVisible: Boolean) {
        divider.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setStepSelected() {
        circle.setColor(brandColor)
        numberTv.setTextColor(Color.WHITE)
    }
}
