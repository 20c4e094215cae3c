package com.ralvevex.app11092.model.chat

/**
 * Marks messageId, and the messages before it, as seen in the conversation.
 */
class ChatSeenModel(val conversationId: String = "", val messageId: Int = 0)
