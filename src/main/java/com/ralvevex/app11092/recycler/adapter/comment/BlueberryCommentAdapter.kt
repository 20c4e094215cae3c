/*
 * Builds each comment row by inflating the blueberry layout against the parent without attaching
 * it, then wraps it in a BlueberryCommentViewHolder that shares the adapter's menu controller;
 * list handling comes from BaseCommentAdapter.
 */
package com.ralvevex.app11092.recycler.adapter.comment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.holder.comment.BlueberryCommentViewHolder

class BlueberryCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryCommentViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_comment_blueberry, parent, false)
        return BlueberryCommentViewHolder(view, menuController)
    }

}
