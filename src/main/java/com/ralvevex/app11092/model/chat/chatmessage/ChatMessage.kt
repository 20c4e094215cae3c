package com.ralvevex.app11092.model.chat.chatmessage

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app11092.model.Location
import com.ralvevex.app11092.model.chat.ListItem
import com.ralvevex.app11092.model.chat.MessageStatus
import com.ralvevex.app11092.model.chat.MessageType
import com.ralvevex.app11092.model.chat.chatmember.ChatMember
import com.ralvevex.app11092.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.model.shop.JsonParcel

/**
 * A chat message (list item type 1). createdOn is epoch milliseconds. member and owner are the
 * sender (the server sends both), isOwn tells whether the current user sent it; messages built on
 * this device are the user's own. attachmentModel is the local file still being uploaded and is
 * never sent or parcelled.
 */
class ChatMessage(
        val id: Int = 0,
        val createdOn: Long = 0,
        val isUnread: Boolean = false,
        var status: MessageStatus = MessageStatus.SENT,
        val member: ChatMember = ChatMember(),
        val messageType: MessageType = MessageType.SIMPLE,
        val conversationId: String? = null,
        val randomId: String? = null,
        var body: String? = null,
        val location: Location? = null,
        val members: List<ChatMember>? = null,
        attachmentList: AttachmentModel? = null,
        attachments: List<ServerAttachment>? = null) : ListItem, Parcelable {

    val isOwn: Boolean = true

    @JvmField
    var owner: ChatMember = member

    @JvmField
    var attachments: List<ServerAttachment>? = attachments

    @Transient
    @JvmField
    var attachmentModel: AttachmentModel? = attachmentList

    override val type: Int
        get() = 1

    fun getOwner(): ChatMember = owner

    fun getAttachments(): List<ServerAttachment>? = attachments

    fun getAttachmentModel(): AttachmentModel? = attachmentModel

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = JsonParcel.write(dest, this)

    companion object {
        @JvmField
        val CREATOR = JsonParcel.creator<ChatMessage>()
    }
}

fun ChatMessage.getFirstAttachment(): ServerAttachment? = attachments?.firstOrNull()

fun ChatMessage.hasOnlyOneAttachment(): Boolean = attachments?.size == 1
