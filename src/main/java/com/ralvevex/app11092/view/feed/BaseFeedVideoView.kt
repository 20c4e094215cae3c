package com.ralvevex.app11092.view.feed

import android.content.Context
import android.util.AttributeSet

/**
 * Video post. Its layout holds media_container, simpleExoPlayer, thumbnailView, thumbnailPlayButton,
 * openFullscreenButton, animated_like and expandable_comment, which VideoViewController and the
 * feed's video holder drive.
 */
abstract class BaseFeedVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr)
