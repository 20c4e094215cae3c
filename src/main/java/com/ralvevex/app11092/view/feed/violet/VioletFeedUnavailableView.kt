/*
 * Shows the placeholder for an unavailable post in the violet feed style. It names its layout and
 * sets full-width, content-height layout params.
 */
package com.ralvevex.app11092.view.feed.violet

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseFeedUnavailableView

class VioletFeedUnavailableView: BaseFeedUnavailableView {
    /**
     * There is only a Context constructor, so this view is created in code and cannot be inflated
     * from XML.
     */
    constructor(context: Context) : super(context) {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams = params
    }

    override fun getLayoutId() = R.layout.feed_unavailable_violet_layout
}
