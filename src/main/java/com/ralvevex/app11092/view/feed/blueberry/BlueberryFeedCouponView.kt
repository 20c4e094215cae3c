package com.ralvevex.app11092.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseFeedCouponView

/**
 * Blueberry coupon post; the layout's copy button keeps its own background.
 */
class BlueberryFeedCouponView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0)
    : BaseFeedCouponView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_coupon_blueberry_layout
}
