package com.ralvevex.app11092.view.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ralvevex.app11092.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11092.model.settings.brandgradient.colors

/**
 * A frame filled with the brand gradient, top-left to bottom-right: the Substance sign-in, sign-up
 * and password screens sit on it.
 */
class SubstanceGradientFrame @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun setGradient(gradient: BrandGradient) {
        background = GradientDrawable(GradientDrawable.Orientation.TL_BR, gradient.colors())
    }
}
