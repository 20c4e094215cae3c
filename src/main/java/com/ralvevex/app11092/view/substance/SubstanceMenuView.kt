/*
 * Styles a text view in code as a pill-shaped action, so it needs no XML attributes. Padding,
 * colours and a rounded white background with a thin grey outline are all set once, at
 * construction. setIcon then places a drawable before the text.
 */
package com.ralvevex.app11092.view.substance

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.dp2px

/**
 * A small Substance pop-up action: a white rounded pill with an icon before its label, such as the
 * "edit" action under a selected chat message.
 */
class SubstanceMenuView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        val padding = dp2px(resources, 8f)
        // The sides get twice the vertical padding: 16dp left and right, 8dp top and bottom, with
        // the 8dp also used as the gap to the icon.
        setPadding(2 * padding, padding, 2 * padding, padding)
        compoundDrawablePadding = padding
        gravity = Gravity.CENTER_VERTICAL
        setTextColor(ContextCompat.getColor(context, R.color.text_color_primary_substance))
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dp2px(resources, 18f).toFloat()
            setStroke(dp2px(resources, 1f), ContextCompat.getColor(context, R.color.text_color_secondary_substance))
        }
    }

    fun setIcon(@DrawableRes iconId: Int) {
        // The relative variant puts the icon on the start side, so it moves to the right in
        // right-to-left layouts. The zeros clear the other three sides, and intrinsic bounds draw
        // the drawable at its own size.
        setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0)
    }
}
