/*
 * Mutable request body for an edited post: the post id, the new text, the attachments and the link
 * preview, all set after construction.
 */
package com.ralvevex.app11092.model.feed

import com.ralvevex.app11092.model.OpenGraph
import com.ralvevex.app11092.model.serverattachment.ServerAttachment

/**
 * Body of an edited post.
 */
class EditFeedModel {
    var id: Int = 0
    var description: String? = null
    var attachments: List<ServerAttachment> = emptyList()
    var openGraph: OpenGraph? = null
}
