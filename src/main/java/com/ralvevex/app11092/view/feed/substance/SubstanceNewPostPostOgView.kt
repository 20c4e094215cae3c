package com.ralvevex.app11092.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseNewPostOgView

/**
 * Substance Open Graph preview of a new post's link; only the layout differs from BaseNewPostOgView.
 */
class SubstanceNewPostPostOgView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0)
    : BaseNewPostOgView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getLayoutId() = R.layout.og_tag_new_post_substance_layout
}
