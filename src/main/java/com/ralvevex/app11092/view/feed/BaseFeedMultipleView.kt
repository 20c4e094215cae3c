/*
 * Abstract feed item for a post with several attachments. init() looks up the comment and collage
 * views and sets the ogi view. bindModel then sets the description, passes the menu controller and
 * the attachments to the collage, and finally restores the comment's expand state.
 */
package com.ralvevex.app11092.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.view.ExpandableTextView
import com.ralvevex.app11092.view.collage.BaseCollageView

abstract class BaseFeedMultipleView @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet? = null,
                                                              defStyleAttr: Int = 0) :

        BaseFeedView(context, attrs, defStyleAttr) {

    private lateinit var commentView: ExpandableTextView
    private lateinit var baseCollageView: BaseCollageView

    override fun init() {
        super.init()
        commentView = findViewById(R.id.comment)
        // The cast throws ClassCastException if collage_view is not a BaseCollageView.
        baseCollageView = findViewById<View>(R.id.collage_view) as BaseCollageView
        setOgiView(findViewById(R.id.ogi_view))
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        commentView.text = model.description

        // The controller is set before the attachments, so it is already in place when they are
        // handed over.
        baseCollageView.setMenuController(menuController)
        baseCollageView.setAttachments(model.attachments)

        commentView.restoreExpand()
    }
}
