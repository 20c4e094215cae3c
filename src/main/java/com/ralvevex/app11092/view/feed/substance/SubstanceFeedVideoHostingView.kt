package com.ralvevex.app11092.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseFeedVideoHostingView

/**
 * Substance YouTube or Youku post; only the layout differs from BaseFeedVideoHostingView.
 */
class SubstanceFeedVideoHostingView @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet? = null,
                                                              defStyleAttr: Int = 0)
    : BaseFeedVideoHostingView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_video_hosting_substance_layout
}
