/*
 * Wraps a single conversation id, which may be null.
 */
package com.ralvevex.app11092.model.chat

class ConversationId(val conversationId: String?)
