/*
 * Chat history presenter that hands the view's own callbacks straight to the repository and
 * forwards chat registration to the notification handler.
 */
package com.ralvevex.app11092.fragment.chat.history

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.ChatRepository
import com.ralvevex.app11092.component.notification.NotificationHandler

class ChatHistoryPresenter (
        private val view: ChatHistoryContract.View,
        menuController: MenuController
) : ChatHistoryContract.Presenter() {

    /**
     * Both dependencies are read once from menuController at construction.
     */
    private val chatRepository: ChatRepository = menuController.chatRepository
    private val notificationHandler: NotificationHandler = menuController.notificationHandler

    override fun requestChatHistory() {
        // Results and errors reach the view through method references, with no processing here.
        chatRepository.getConversations(coroutineContext, view::onConversationsReceived, view::onConversationsError)
    }

    override fun registerChat(chatId: String?) {
        // A null id is silently ignored; the same holds in unregisterChat.
        if (chatId != null) {
            notificationHandler.registerChat(chatId)
        }
    }

    override fun unregisterChat(chatId: String?) {
        if (chatId != null) {
            notificationHandler.unregisterChat(chatId)
        }
    }
}
