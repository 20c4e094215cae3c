package com.ralvevex.app11092.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseFeedTextOnlyView

/**
 * Blueberry text post; only the layout differs from BaseFeedTextOnlyView.
 */
class BlueberryFeedTextOnlyView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0)
    : BaseFeedTextOnlyView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_text_only_blueberry_layout
}
