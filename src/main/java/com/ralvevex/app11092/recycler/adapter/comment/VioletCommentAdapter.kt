/*
 * Builds comment rows in code instead of from a layout: each holder gets a new VioletCommentView
 * with the commentView id, plus the adapter's menu controller. List handling comes from
 * BaseCommentAdapter.
 */
package com.ralvevex.app11092.recycler.adapter.comment

import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app11092.recycler.holder.comment.VioletCommentViewHolder
import com.ralvevex.app11092.view.comment.VioletCommentView

class VioletCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCommentViewHolder {
        val view = VioletCommentView(parent.context).apply {
            id = R.id.commentView
            // The view has no parent yet, so it is given RecyclerView params: full parent width
            // and the height of its content.
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
        return VioletCommentViewHolder(view, menuController)
    }

}
