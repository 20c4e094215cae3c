/*
 * Defines the contract between the chat search screen and its presenter. The presenter runs
 * conversation searches and new-user searches, and it reports each outcome through a matching pair
 * of success and error callbacks on the view. Each success callback receives the isPagination flag
 * that the caller passed in, so the view can tell a further page from a fresh result.
 */
package com.ralvevex.app11092.fragment.chat.search

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.BasePaginationListView
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11092.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app11092.recycler.adapter.chat.ChatSearchAdapter

interface ChatSearchContract {
    interface View : BasePaginationListView, SwipeRefreshLayout.OnRefreshListener,
            ChatSearchAdapter.OnSendMessageClickListener, OnDrawerOptionEnabled {

        fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean)

        /**
         * The error id and the message are both nullable, so implementations must handle either
         * one being absent.
         */
        fun onSearchConversationError(errorId: Int?, errorMsg: String?)

        fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination: Boolean)

        fun onSearchNewUserError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun searchConversations(query: String?, conversationId: String?, count: Int, isPagination: Boolean)

        abstract fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean)
    }
}
