/*
 * Substance profile tab that shows selection through the card's selected state and text colour,
 * and takes its card background from a top-left to bottom-right brand gradient.
 */
package com.ralvevex.app11092.view.profiletab

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11092.util.extension.android.setTextColorRes
import com.ralvevex.app11092.util.stylefactory.substanceTabViewBg

class SubstanceProfileTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): BaseProfileTabView(context, attrs, defStyle) {

    override fun setIcon(iconId: Int) { }

    override fun setSelected() = initViews(true, R.color.substance_profile_black_text)

    override fun setDefault() = initViews(false, android.R.color.white)

    private fun initViews(isSelected: Boolean, textColor: Int) {
        // Selection shows through the card's selected state rather than a colour set here; text
        // turns black when selected and white by default.
        root.isSelected = isSelected
        titleView.setTextColorRes(textColor)
        counterView.setTextColorRes(textColor)
    }

    override fun setCardGradientBackground(brandGradient: BrandGradient) {
        // Replaces the root's background from the layout with the drawable built by
        // substanceTabViewBg.
        root.background = resources.substanceTabViewBg(brandGradient, GradientDrawable.Orientation.TL_BR)
    }

    // Getter, not a backing field: the base class reads it during construction
    override val layoutId get() = R.layout.profile_tab_substance
}
