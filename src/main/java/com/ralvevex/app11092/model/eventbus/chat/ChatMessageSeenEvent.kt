/*
 * Wraps one ChatSeenModel, with copy and component1 generated by the data class.
 */
package com.ralvevex.app11092.model.eventbus.chat

import com.ralvevex.app11092.model.chat.ChatSeenModel

data class ChatMessageSeenEvent(val seenModel: ChatSeenModel)
