package com.ralvevex.app11092.recycler.holder.chat

import android.view.View
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11092.recycler.adapter.chat.ChatSearchAdapter

/**
 * A conversation found by the chat search, shown like a history row; tapping opens it.
 */
class ChatSearchConversationViewHolder(root: View, menuController: MenuController,
                                       private val listener: ChatSearchAdapter.OnSendMessageClickListener)
    : ChatHistoryViewHolder(root, menuController) {

    override fun bind(conversation: ChatConversationModel) {
        super.bind(conversation)
        itemView.setOnClickListener { listener.onOpenConversationClicked(conversation) }
    }
}
