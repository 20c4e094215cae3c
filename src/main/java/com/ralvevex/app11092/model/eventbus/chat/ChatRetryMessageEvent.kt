/*
 * Stores the message privately and exposes it read-only through retryMessage; as it is not a data
 * class, equality is by identity.
 */
package com.ralvevex.app11092.model.eventbus.chat

import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage

class ChatRetryMessageEvent(private val messageToRetry: ChatMessage) {
    val retryMessage: ChatMessage
        get() = messageToRetry
}
