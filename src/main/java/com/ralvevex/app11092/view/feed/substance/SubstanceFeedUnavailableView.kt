package com.ralvevex.app11092.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseFeedUnavailableView

/**
 * Substance stand-in for a post only logged-in users may see.
 */
class SubstanceFeedUnavailableView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0)
    : BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_unavailable_substance_layout
}
