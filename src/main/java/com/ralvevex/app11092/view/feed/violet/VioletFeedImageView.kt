/*
 * Shows an image post in the violet feed style. It only names its layout resource; all binding
 * comes from BaseFeedImageView.
 */
package com.ralvevex.app11092.view.feed.violet

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseFeedImageView

import kotlin.jvm.JvmOverloads

class VioletFeedImageView : BaseFeedImageView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    override fun getLayoutId() = R.layout.feed_image_violet_layout
}
