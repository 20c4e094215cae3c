/*
 * Shows a product post in the violet feed style. It supplies its layout, a placeholder drawable
 * and a buy-button background built from the menu brand gradient. The base class passes it the
 * button to style.
 */
package com.ralvevex.app11092.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.view.feed.BaseFeedProductView

import kotlin.jvm.JvmOverloads

class VioletFeedProductView: BaseFeedProductView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
    }

    @DrawableRes
    private val placeholderId: Int = R.drawable.ic_blueberry_placeholder

    override fun getLayoutId() = R.layout.feed_product_violet_layout

    override fun getPlaceholderId() = placeholderId

    /**
     * Resources come from the button itself, so this works with whatever button the base class
     * passes in.
     */
    override fun initBuyButton(buyButton: TextView) {
        buyButton.background = substanceButtonBg(buyButton.resources, menuController.brandGradient)
    }
}
