package com.ralvevex.app11092.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseFeedUnavailableView

/**
 * Blueberry stand-in for a post only logged-in users may see.
 */
class BlueberryFeedUnavailableView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0)
    : BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_unavailable_blueberry_layout
}
