/*
 * Substance-style social options bar that supplies its own layout and the drawables for the liked
 * and unliked states; everything else is inherited from BaseFeedSocialOptionsView.
 */
package com.ralvevex.app11092.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseFeedSocialOptionsView

class SubstanceFeedSocialOptionsView @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet? = null,
                                                              defStyleAttr: Int = 0)
    : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    /**
     * These are the generic feed icons rather than substance-specific ones, unlike the layout
     * below.
     */
    @DrawableRes
    override fun getLikedDrawable() = R.drawable.ic_feed_liked

    @DrawableRes
    override fun getUnlikedDrawable() = R.drawable.ic_feed_unliked

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_social_options_substance_layout
}
