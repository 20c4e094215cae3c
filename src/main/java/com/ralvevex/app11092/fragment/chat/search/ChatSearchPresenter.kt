/*
 * Runs the two chat searches against the chat repository and hands each result or error to the
 * view. Conversation searches are posted to a Handler as a delayed Runnable held in
 * currentCallRunnable, and every new call removes the pending one first. New-user searches run at
 * once. Both pass getCoroutineContext() to the repository, and the view's loading indicator is
 * hidden on every failure and on new-user success.
 */
package com.ralvevex.app11092.fragment.chat.search

import android.os.Handler

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.ChatRepository
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11092.model.chat.search.newuserconversation.NewUserConversationModel

import timber.log.Timber

class ChatSearchPresenter(val view: ChatSearchContract.View, menuController: MenuController) :
        ChatSearchContract.Presenter() {

    private val chatRepository = menuController.chatRepository
    /**
     * With no argument, the Handler binds to the looper of the thread that builds the presenter,
     * so delayed searches run on that thread.
     */
    private val callHandler = Handler()
    /**
     * Holds only the latest scheduled search so it can be cancelled. It is not cleared after it
     * runs.
     */
    private var currentCallRunnable: Runnable? = null

    // Debounces conversation searches: only the last request within the delay is performed
    override fun searchConversations(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        stopPreviousRunnable()
        initNewRequestRunnable(query, conversationId, count, isPagination)
        // Example: calls at 0 ms and 200 ms leave only the second runnable queued, and it fires at
        // 500 ms.
        callHandler.postDelayed(currentCallRunnable, DELAY_MILLIS.toLong())
    }

    override fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        performSearchUsers(query, clientId, count, isPagination)
    }

    private fun stopPreviousRunnable() {
        // Removing a runnable that has already run or was never posted has no effect, so this is
        // harmless on the first call.
        currentCallRunnable?.let { callHandler.removeCallbacks(it) }
    }

    private fun initNewRequestRunnable(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        currentCallRunnable = object : Runnable {
            override fun run() {
                performSearchConversation(query, conversationId, count, isPagination)
            }
        }
    }

    private fun performSearchUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchUsers " + isPagination)
        chatRepository.getChatSearchNewUser(query, clientId, count, getCoroutineContext(),
                onSuccess = {
                    view.hideLoading()
                    view.onSearchNewUserSuccess(it, isPagination)
                }, onFailed = { errorId, errorMsg ->
            view.hideLoading()
            view.onSearchNewUserError(errorId, errorMsg)
        })
    }

    private fun performSearchConversation(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchConversation " + isPagination)
        chatRepository.getChatSearchResult(query, conversationId, count, getCoroutineContext(),
                onSuccess = {
                    view.onSearchConversationSuccess(it, isPagination)
                }, onFailed = { msgId, errorDetails ->
            view.hideLoading()
            view.onSearchConversationError(msgId, errorDetails)
        })
    }

    companion object {
        /**
         * Debounce window in milliseconds.
         */
        private const val DELAY_MILLIS = 300
    }
}
