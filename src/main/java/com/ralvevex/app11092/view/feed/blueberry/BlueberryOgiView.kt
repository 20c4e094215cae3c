/*
 * Points the Ogi view at its blueberry news layout; BaseOgiView supplies the remaining behavior.
 */
package com.ralvevex.app11092.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.feed.BaseOgiView

class BlueberryOgiView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0)
    : BaseOgiView(context, attrs, defStyleAttr) {

    /**
     * Declared public, so code outside the class hierarchy can also ask which layout resource this
     * view uses.
     */
    @LayoutRes
    public override fun getLayoutId() = R.layout.og_tag_news_blueberry_layout
}
