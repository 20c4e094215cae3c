/*
 * Shows a coupon post in the violet feed style by choosing its own layout. On every bind, it gives
 * the copy button a background built from the menu brand gradient.
 */
package com.ralvevex.app11092.view.feed.violet

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.view.feed.BaseFeedCouponView

import kotlin.jvm.JvmOverloads

class VioletFeedCouponView: BaseFeedCouponView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
        : super(context, attrs, defStyleAttr)

    override fun getLayoutId() = R.layout.feed_coupon_violet_layout

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // Set after super.bindModel, so this background replaces any that the base binding may
        // have set.
        copyBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }
}
