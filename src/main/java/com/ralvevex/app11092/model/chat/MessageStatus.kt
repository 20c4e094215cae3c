/*
 * The delivery state of a chat message; ChatMessage defaults to SENT.
 */
package com.ralvevex.app11092.model.chat

enum class MessageStatus {
    NOT_SENT,
    SENT,
    SEEN
}
