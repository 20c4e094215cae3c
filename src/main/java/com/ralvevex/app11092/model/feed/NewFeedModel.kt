/*
 * Mutable request body for a new post: the text, the attachments (empty by default) and the link
 * preview, all set after construction.
 */
package com.ralvevex.app11092.model.feed

import com.ralvevex.app11092.model.OpenGraph
import com.ralvevex.app11092.model.serverattachment.ServerAttachment

/**
 * Body of a new post.
 */
class NewFeedModel {
    var description: String? = null
    var attachments: List<ServerAttachment> = emptyList()
    var openGraph: OpenGraph? = null
}
