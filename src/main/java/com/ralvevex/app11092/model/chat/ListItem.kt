package com.ralvevex.app11092.model.chat

/**
 * A row of the chat room list: type 1 is a ChatMessage, type 0 a DateItem.
 */
interface ListItem {
    val type: Int
}
