/*
 * Builds the preview text shown for a conversation's last message. A non-empty body is returned as
 * is. Otherwise the attachments are counted per type value, and each known type present adds its
 * localized label. A location label is used only when there are no attachments. Types outside the
 * four checked ones add nothing, so the result can be empty.
 */
package com.ralvevex.app11092.util

import android.content.Context
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.Location
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.util.extension.sortHashMapByValue
import java.util.HashMap

fun getLastMessageChatHistory(model: ChatConversationModel, context: Context): String {
    val body: String? = model.lastMessage?.body
    return if (body.isNullOrEmpty()) {
        getLastMessageString(model, context)
    } else {
        body!!
    }
}

private fun getLastMessageString(model: ChatConversationModel, context: Context): String {
    // Both lastMessage and its attachments are asserted non-null, so a conversation with no last
    // message throws here, since a null lastMessage also makes the body null and routes the call
    // to this method.
    val attachmentsMessage = getAttachmentsMessage(model.lastMessage!!.attachments!!)
    val stringBuilder = StringBuilder()
    val location: Location? = model.lastMessage!!.location

    if (attachmentsMessage.isNotEmpty()) {
        // Each distinct type adds its label once, with no separator, and the counts are not used.
        // For example, two images and one file give the map {IMAGE=2, FILE=1}, which appends the
        // image label and the file label in the map's iteration order.
        for ((type, value) in attachmentsMessage) {
            if (type == ServerAttachmentType.IMAGE.value) {
                stringBuilder.append(context.getString(R.string.ATTACHMENT_IMAGE))
            } else if (type == ServerAttachmentType.VIDEO.value) {
                stringBuilder.append(context.getString(R.string.ATTACHMENT_VIDEO))
            } else if (type == ServerAttachmentType.AUDIO.value) {
                stringBuilder.append(context.getString(R.string.ATTACHMENT_AUDIO))
            } else if (type == ServerAttachmentType.FILE.value) {
                stringBuilder.append(context.getString(R.string.ATTACHMENT_FILE))
            }
        }
    } else if (location != null) {
        stringBuilder.append(context.getString(R.string.LOCATION))
    }
    return stringBuilder.toString()
}

private fun getAttachmentsMessage(attachments: List<ServerAttachment>): HashMap<Int, Int> {
    val map = HashMap<Int, Int>()
    for (attachment in attachments) {
        val value = attachment.type.value

        // Counts how many attachments share each type value, so duplicates raise the count rather
        // than adding entries.
        if (map.containsKey(value)) {
            val integer = map[value]
            map[value] = (integer?.plus(1))!!
        } else {
            map[value] = 1
        }
    }
    return sortHashMapByValue(map) as HashMap<Int, Int>
}
