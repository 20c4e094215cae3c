/*
 * Sets a feed media container to full width, with a height that keeps the first media's aspect
 * ratio, or 400dp when the size is unknown.
 */
package com.ralvevex.app11092.view.feed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.util.dp2px
import com.ralvevex.app11092.util.extension.model.feed.firstMediaSize

private const val DEFAULT_MEDIA_CONTAINER_HEIGHT_DP = 400

fun adjustMediaContainerHeight(mediaContainer: View, feedModel: FeedModel) {
    val screenWidth = mediaContainer.resources.displayMetrics.widthPixels
    var mediaHeight = dp2px(mediaContainer.resources, DEFAULT_MEDIA_CONTAINER_HEIGHT_DP)
    // The !! throws if the model has no first media size.
    feedModel.firstMediaSize()!!.let {
        val width = it.width
        val height = it.height
        // Scale the height to the screen width, keeping the media's aspect ratio
        if (width != 0 && height != 0) {
            val ratio = height.toFloat() / width.toFloat()
            // For example, a 1080px screen and 1600x900 media give a ratio of 0.5625, so the
            // height is 607px after truncation.
            mediaHeight = (screenWidth * ratio).toInt()
        }
    }
    // This cast works only when the parent is a LinearLayout.
    val csLp = mediaContainer.layoutParams as LinearLayout.LayoutParams
    csLp.height = mediaHeight
    csLp.width = ViewGroup.LayoutParams.MATCH_PARENT
    mediaContainer.layoutParams = csLp
}
