/*
 * Shows the social options row in the violet feed style. The constructor fixes its size to full
 * width and 48 dp tall. The base class reads the violet liked and unliked icons through the two
 * getters.
 */
package com.ralvevex.app11092.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.DrawableRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.dp2px
import com.ralvevex.app11092.view.feed.BaseFeedSocialOptionsView

import kotlin.jvm.JvmOverloads

class VioletFeedSocialOptionsView: BaseFeedSocialOptionsView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        // The height is converted from dp to pixels so the row keeps the same physical size across
        // screen densities; the width matches the parent.
        val height = dp2px(resources, 48f)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }

    /**
     * Returned by getLikedDrawable and getUnlikedDrawable, so the base class can swap icons when
     * the like state changes.
     */
    @DrawableRes
    private val likedDrawable: Int = R.drawable.ic_feed_liked_violet

    @DrawableRes
    private val unlikedDrawable: Int = R.drawable.ic_feed_unliked_violet

    override fun getLayoutId() = R.layout.feed_social_options_violet_layout

    override fun getLikedDrawable() = likedDrawable

    override fun getUnlikedDrawable() = unlikedDrawable
}
