/*
 * Gives the feed video view its blueberry layout through getLayoutId, leaving all other behavior
 * to BaseFeedVideoView.
 */
package com.ralvevex.app11092.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseFeedVideoView

class BlueberryFeedVideoView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : BaseFeedVideoView(context, attrs, defStyleAttr) {

    /**
     * Swapping this layout id is the only difference from BaseFeedVideoView, so visual changes for
     * this style belong in that layout file.
     */
    @LayoutRes
    override fun getLayoutId() = R.layout.feed_video_blueberry_layout
}
