/*
 * Blueberry profile tab showing selection with flat colours: a brand-coloured or blue card with
 * white icon, divider and text when selected, and a white card with grey tones otherwise.
 */
package com.ralvevex.app11092.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.setTextColorRes
import com.ralvevex.app11092.util.extension.android.setBackgroundColorRes

class BlueberryProfileTabView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : BaseProfileTabView(context, attrs, defStyle) {

    /**
     * Runs after the base init has inflated the layout, so both views are found.
     */
    private val iconView = findViewById<ImageView>(R.id.icon)
    private val dividerView = findViewById<View>(R.id.divider)

    override fun setSelected() {
        // A brandColor of zero means none was set, so the resolved blueberry blue is used instead.
        val blue = if (brandColor != 0)
            brandColor else
            ContextCompat.getColor(context, R.color.blueberry_blue_color)

        val white = android.R.color.white
        initViews(blue, white, white, white)
    }

    override fun setDefault() {
        val white = ContextCompat.getColor(context, android.R.color.white)
        val textGrey2 = R.color.text_blue_grey_2
        val backgroundLightGrey = R.color.background_light_gray
        val textBlueGrey = R.color.text_dark_blue_grey
        initViews(white, textGrey2, backgroundLightGrey, textBlueGrey)
    }

    override fun setIcon(iconId: Int) {
        with(iconView) { setImageDrawable(ContextCompat.getDrawable(context, iconId)) }
    }

    // Getter, not a backing field: the base class reads it during construction
    override val layoutId get() = R.layout.profile_tab_blueberry

    /**
     * backColor is a resolved colour int, so both callers resolve it first; the other three are
     * resource ids.
     */
    private fun initViews(backColor: Int, iconColorId: Int, dividerColorId: Int, textColorId: Int) {
        root.setCardBackgroundColor(backColor)
        // Passes the drawable the icon holds at call time, so a drawable installed later by
        // setIcon is not handed to colorizeDrawable until setSelected or setDefault runs again.
        colorizeDrawable(iconView.drawable, ContextCompat.getColor(context, iconColorId))
        dividerView.setBackgroundColorRes(dividerColorId)
        titleView.setTextColorRes(textColorId)
        counterView.setTextColorRes(textColorId)
    }

    override fun setCardGradientBackground(brandGradient: BrandGradient) { }
}
