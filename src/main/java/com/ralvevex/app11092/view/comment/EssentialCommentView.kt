/*
 * Comment row that keeps BaseCommentView's binding unchanged and supplies only
 * comment_layout_blueberry as its layout.
 */
package com.ralvevex.app11092.view.comment

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app11092.R

class EssentialCommentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttrs: Int = 0) : BaseCommentView(R.layout.comment_layout_blueberry, context, attrs, defStyleAttrs)
