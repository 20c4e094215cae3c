package com.ralvevex.app11092.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseFeedVideoView

/**
 * Substance video post; only the layout differs from BaseFeedVideoView.
 */
class SubstanceFeedVideoView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : BaseFeedVideoView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_video_substance_layout
}
