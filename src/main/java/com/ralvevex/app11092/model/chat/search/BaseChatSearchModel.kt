package com.ralvevex.app11092.model.chat.search

/**
 * A row of the chat search list; viewType 0 is a conversation, 1 a user to start one with.
 */
interface BaseChatSearchModel {
    val viewType: Int
}
