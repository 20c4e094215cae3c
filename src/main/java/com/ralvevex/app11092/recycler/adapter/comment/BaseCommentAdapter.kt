/*
 * Keeps comments in a list and feeds them to a RecyclerView, leaving subclasses only to create
 * view holders. Every list change notifies the adapter, and each row is bound with its comment
 * plus the id being edited, so changing that id redraws all rows.
 */
package com.ralvevex.app11092.recycler.adapter.comment

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.comment.commentmodel.CommentModel
import com.ralvevex.app11092.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app11092.util.extension.isEmptyOrNullCollection

abstract class BaseCommentAdapter(protected val menuController: MenuController)
    : RecyclerView.Adapter<BaseCommentViewHolder>() {

    protected val items: MutableList<CommentModel> = ArrayList()
    private var editingCommentId: Int? = null

    val isEmpty: Boolean
        get() = items.isEmpty()

    /**
     * Gives 0 when there are no items, otherwise the last comment's id in list order: ids 5, 7, 9
     * give 9.
     */
    val lastCommentId: Int
        get() = if (items.isEmptyOrNullCollection()) 0 else items.last().id

    fun updateList(comments: List<CommentModel> ) {
        items.clear()
        items.addAll(comments)
        notifyDataSetChanged()
    }

    fun addFirst(comment: CommentModel) {
        items.add(0, comment)
        notifyItemInserted(0)
    }

    fun addLast(comments: List<CommentModel>) {
        items.addAll(comments)
        notifyDataSetChanged()
    }

    /**
     * Returns null when no comment has that id; otherwise the text changes in place, and the full
     * refresh from clearing edit mode redraws it.
     */
    fun edit(commentId: Int, newText: String): Unit? =
        items.firstOrNull { it.id == commentId }?.let {
            it.text = newText
            updateEditingComment(null)
        }

    /**
     * Returns null when the comment is not in the list.
     */
    fun delete(comment: CommentModel): Unit? =
        items.indexOf(comment)
                .takeIf { it != -1 }
                ?.let {
                    items.removeAt(it)
                    notifyDataSetChanged()
                }

    fun updateEditingComment(commentId: Int?) {
        editingCommentId = commentId
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseCommentViewHolder, position: Int) {
        holder.bind(items[position], editingCommentId)
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
