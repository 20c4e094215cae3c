package com.ralvevex.app11092.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseFeedSocialOptionsView

/**
 * Blueberry social bar: its layout and like icons.
 */
class BlueberryFeedSocialOptionsView @JvmOverloads constructor(context: Context,
                                                               attrs: AttributeSet? = null,
                                                               defStyleAttr: Int = 0)
    : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_social_options_blueberry_layout

    override fun getLikedDrawable() = R.drawable.ic_gallery_like_pressed

    override fun getUnlikedDrawable() = R.drawable.ic_gallery_like_normal
}
