/*
 * Violet variant of the new-post OG view: only getLayoutId is overridden, returning the violet OG
 * tag layout for BaseNewPostOgView.
 */
package com.ralvevex.app11092.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseNewPostOgView

class VioletNewPostOgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseNewPostOgView(context, attrs, defStyle) {

    override fun getLayoutId(): Int {
        return R.layout.og_tag_new_post_violet_layout
    }
}
