/*
 * Violet variant of BaseOgiView that only supplies the violet news OG tag layout, with getLayoutId
 * declared public in this override.
 */
package com.ralvevex.app11092.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseOgiView

class VioletOgiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseOgiView(context, attrs, defStyle) {

    public override fun getLayoutId(): Int {
        return R.layout.og_tag_news_violet_layout
    }
}
