/*
 * Coupon feed card in the substance style: binding is left to BaseFeedCouponView, then the copy
 * button gets a brand-gradient background.
 */
package com.ralvevex.app11092.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.view.feed.BaseFeedCouponView

class SubstanceFeedCouponView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0)
    : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // Runs after super.bindModel, so this background wins over any the base binding sets, and
        // it is rebuilt on every bind from the current brand gradient.
        copyBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_coupon_substance_layout
}
