/*
 * Comment row that shows the comment view's three-dots control only on the logged user's own
 * comments.
 */
package com.ralvevex.app11092.recycler.holder.comment

import android.view.View

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.comment.commentmodel.CommentModel
import com.ralvevex.app11092.view.comment.SubstanceCommentView

import kotlinx.android.extensions.LayoutContainer

class SubstanceCommentViewHolder(
    final override val containerView: View,
    menuController: MenuController
) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // The comment whose id equals editingCommentId hides the control while it is edited, and a
        // null editingCommentId hides none for that reason.
        containerView.findViewById<SubstanceCommentView>(R.id.commentView).setThreeDotsVisible(
                (editingCommentId == null || model.id != editingCommentId) && isMyComment(model))
    }
}
