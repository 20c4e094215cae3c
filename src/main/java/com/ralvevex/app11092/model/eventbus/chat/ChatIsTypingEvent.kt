/*
 * Wraps a single ChatIsTypingModel, and equals and hashCode are built from it.
 */
package com.ralvevex.app11092.model.eventbus.chat

import com.ralvevex.app11092.model.chat.ChatIsTypingModel

data class ChatIsTypingEvent(val isTypingModel: ChatIsTypingModel)
