/*
 * Shared base for comment rows: bind gives the comment view the image downloader and menu
 * controller, then its data, and subclasses use isMyComment to add ownership-based controls.
 */
package com.ralvevex.app11092.recycler.holder.comment

import android.view.View

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.comment.commentmodel.CommentModel
import com.ralvevex.app11092.view.comment.BaseCommentView

abstract class BaseCommentViewHolder(
    private val root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    @CallSuper
    open fun bind(model: CommentModel, editingCommentId: Int?) {
        val commentView = root.findViewById<BaseCommentView>(R.id.commentView)
        commentView.setImageDownloader(menuController.imageDownloader)
        commentView.setMenuView(menuController)
        commentView.setData(model)
    }

    /**
     * With no comment owner the left side is null, so the result is false unless loggedUserId is
     * null too.
     */
    protected fun isMyComment(model: CommentModel) = model.commentOwner?.id == menuController.loggedUserId
}
