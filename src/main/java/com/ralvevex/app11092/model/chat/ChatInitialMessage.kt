package com.ralvevex.app11092.model.chat

import com.ralvevex.app11092.model.serverattachment.ServerAttachment

/**
 * A message to send as soon as a chat room opens, e.g. a question about a product.
 */
class ChatInitialMessage(val body: String) {
    var attachment: ServerAttachment? = null
}
