/*
 * Selects the blueberry layout for the new-post Og view via getLayoutId; the rest of its behavior
 * is inherited from BaseNewPostOgView.
 */
package com.ralvevex.app11092.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseNewPostOgView

/**
 * Default arguments plus JvmOverloads give Java and the layout inflater the one-, two- and
 * three-argument constructors.
 */
class BlueberryNewPostOgView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : BaseNewPostOgView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getLayoutId() = R.layout.og_tag_new_post_blueberry_layout
}
