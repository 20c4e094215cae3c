package com.ralvevex.app11092.model.chat.search.chatconversation

import com.ralvevex.app11092.model.chat.chatmember.getFullName
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.chat.search.BaseChatSearchModel

/**
 * A conversation of the user; id is also the search cursor.
 */
class ChatConversationModel(
        val id: String = "",
        val title: String? = null,
        val lastMessage: ChatMessage? = null) : BaseChatSearchModel {

    override val viewType: Int
        get() = 0
}

/**
 * The conversation of a received message, titled with its sender's name.
 */
fun fromMessage(message: ChatMessage) = ChatConversationModel(
        id = message.conversationId ?: "",
        title = getFullName(message.owner),
        lastMessage = message)
