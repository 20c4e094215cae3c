/*
 * Substance-style product card: it supplies a layout and a placeholder drawable and styles the buy
 * button with the brand gradient, while binding stays in BaseFeedProductView.
 */
package com.ralvevex.app11092.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.view.feed.BaseFeedProductView

class SubstanceFeedProductView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0)
    : BaseFeedProductView(context, attrs, defStyleAttr) {

    /**
     * Same placeholder as the substance event card.
     */
    @DrawableRes
    override fun getPlaceholderId() = R.drawable.ic_substance_placeholder

    override fun initBuyButton(buyButton: TextView) {
        // Builds the background from the button's own resources, so it depends only on the view
        // passed in and menuController's current gradient.
        buyButton.background = substanceButtonBg(buyButton.resources, menuController.brandGradient)
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_product_substance_layout
}
