package com.ralvevex.app11092.model.eventbus.chat

/**
 * Holds a conversation id whose type is nullable, so null is an accepted value.
 */
data class ChatOpenedEvent(val conversationId: String?)
