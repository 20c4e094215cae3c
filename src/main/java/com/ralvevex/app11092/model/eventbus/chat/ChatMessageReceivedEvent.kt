/*
 * Wraps one ChatMessage and implements the Event marker interface.
 */
package com.ralvevex.app11092.model.eventbus.chat

import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.eventbus.Event

data class ChatMessageReceivedEvent(val chatMessage: ChatMessage) : Event
