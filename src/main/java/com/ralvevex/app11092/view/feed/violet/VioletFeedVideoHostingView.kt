/*
 * Violet variant of the feed video-hosting view that only overrides getLayoutId to return its
 * violet layout, leaving all other behaviour to BaseFeedVideoHostingView.
 */
package com.ralvevex.app11092.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseFeedVideoHostingView

class VioletFeedVideoHostingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseFeedVideoHostingView(context, attrs, defStyle) {

    override fun getLayoutId(): Int {
        return R.layout.feed_video_hosting_violet_layout
    }
}
