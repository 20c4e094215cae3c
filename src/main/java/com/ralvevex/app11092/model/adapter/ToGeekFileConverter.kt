/*
 * Turns server attachments into GeekFile items according to type. A video keeps its thumbnail and
 * file name. YouTube and Youku keep the display name and take url, or fileName when url is null.
 * Any other type carries only its file name. A null list gives an empty ArrayList.
 */
package com.ralvevex.app11092.model.adapter

import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.serverattachment.ServerAttachment

/**
 * Server attachments to gallery items; the inverse of [ToServerAttachmentConverter].
 */
class ToGeekFileConverter {

    fun convert(attachments: List<ServerAttachment>?): ArrayList<GeekFile> =
            attachments.orEmpty().mapTo(ArrayList()) { convert(it) }

    fun convert(attachment: ServerAttachment): GeekFile = with(attachment) {
        when (type) {
            ServerAttachmentType.VIDEO -> GeekFile(thumbnail, fileName, mediaSize, type)
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU ->
                GeekFile(thumbnail, displayName, mediaSize, type, url ?: fileName)
            else -> GeekFile(fileName, null, mediaSize, type)
        }
    }
}
