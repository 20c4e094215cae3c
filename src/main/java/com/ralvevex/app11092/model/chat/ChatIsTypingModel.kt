package com.ralvevex.app11092.model.chat

/**
 * Someone is typing in this conversation.
 */
class ChatIsTypingModel(val conversationId: String? = null)
