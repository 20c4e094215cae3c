/*
 * Comment row whose container is itself the comment view, so the three-dots toggle is called
 * directly without a lookup, using the same rule as the other variants: the user's own comment,
 * not currently being edited.
 */
package com.ralvevex.app11092.recycler.holder.comment

import android.view.View

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.comment.commentmodel.CommentModel
import com.ralvevex.app11092.view.comment.VioletCommentView

import kotlinx.android.extensions.LayoutContainer

class VioletCommentViewHolder(
    final override val containerView: VioletCommentView,
    menuController: MenuController
) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        containerView.setThreeDotsVisible((editingCommentId == null || model.id != editingCommentId) && isMyComment(model))
    }
}
