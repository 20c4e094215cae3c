/*
 * Pairs the chat history view callbacks with an abstract presenter: presenter requests are
 * answered through the view's success or error methods, and the view must also handle swipe
 * refresh and drawer options.
 */
package com.ralvevex.app11092.fragment.chat.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel

interface ChatHistoryContract {

    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        fun onConversationsReceived(conversations: List<ChatConversationModel>)

        /**
         * Either argument may be null.
         */
        fun onConversationsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestChatHistory()

        abstract fun registerChat(chatId: String?)

        abstract fun unregisterChat(chatId: String?)
    }
}
