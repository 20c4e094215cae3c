/*
 * Selects the substance layout for the multiple-item feed card, with every other behavior
 * inherited from BaseFeedMultipleView.
 */
package com.ralvevex.app11092.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseFeedMultipleView

class SubstanceFeedMultipleView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0)
    : BaseFeedMultipleView(context, attrs, defStyleAttr) {

    /**
     * This resource id is the class's only override, so visual changes for this style go in that
     * layout.
     */
    @LayoutRes
    override fun getLayoutId() = R.layout.feed_multiple_substance_layout
}
