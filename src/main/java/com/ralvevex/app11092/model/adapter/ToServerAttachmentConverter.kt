/*
 * Turns GeekFile items back into server attachments according to type. A null list gives an empty
 * ArrayList.
 */
package com.ralvevex.app11092.model.adapter

import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.serverattachment.ServerAttachment

/**
 * Gallery items back to server attachments; the inverse of [ToGeekFileConverter].
 */
class ToServerAttachmentConverter {

    fun convert(files: List<GeekFile>?): ArrayList<ServerAttachment> =
            files.orEmpty().mapTo(ArrayList()) { convert(it) }

    fun convert(file: GeekFile): ServerAttachment = with(file) {
        when (type) {
            // A local video's videoName becomes the file name and its imageName the thumbnail.
            ServerAttachmentType.VIDEO -> ServerAttachment(fileName = videoName, thumbnail = imageName,
                    type = type, mediaSize = mediaSize)
            // For YouTube and Youku, url fills both fileName and url, and videoName returns as
            // displayName.
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> ServerAttachment(fileName = url,
                    thumbnail = imageName, displayName = videoName, type = type, mediaSize = mediaSize, url = url)
            else -> ServerAttachment(fileName = imageName, type = type, mediaSize = mediaSize)
        }
    }
}
