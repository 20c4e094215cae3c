package com.ralvevex.app11092.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseFeedProductView

/**
 * Blueberry product post: its placeholder and a buy button in the flat brand colour.
 */
class BlueberryFeedProductView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0)
    : BaseFeedProductView(context, attrs, defStyleAttr) {

    override fun getPlaceholderId() = R.drawable.ic_blueberry_placeholder

    override fun initBuyButton(buyButton: TextView) {
        buyButton.setBackgroundColor(menuController.brandColor)
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_product_blueberry_layout
}
