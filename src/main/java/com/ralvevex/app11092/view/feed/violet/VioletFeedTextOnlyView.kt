/*
 * Shows a text-only post in the violet feed style. It only names its layout resource; everything
 * else comes from BaseFeedTextOnlyView.
 */
package com.ralvevex.app11092.view.feed.violet

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseFeedTextOnlyView

import kotlin.jvm.JvmOverloads

class VioletFeedTextOnlyView: BaseFeedTextOnlyView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
    }

    override fun getLayoutId() = R.layout.feed_text_only_violet_layout
}
