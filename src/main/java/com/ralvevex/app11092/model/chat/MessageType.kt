/*
 * The kind of a chat message: plain text or a shared location.
 */
package com.ralvevex.app11092.model.chat

enum class MessageType {
    SIMPLE,
    LOCATION
}
