package com.ralvevex.app11092.view.feed

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.view.ExpandableTextView

/**
 * Text post, with the Open Graph card of a link when the post has one.
 */
abstract class BaseFeedTextOnlyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    private lateinit var commentView: ExpandableTextView

    override fun init() {
        super.init()
        commentView = findViewById(R.id.comment)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        commentView.text = model.description
        commentView.restoreExpand()
    }
}
