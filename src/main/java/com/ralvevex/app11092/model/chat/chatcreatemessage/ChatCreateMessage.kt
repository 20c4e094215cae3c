package com.ralvevex.app11092.model.chat.chatcreatemessage

import com.ralvevex.app11092.model.Location
import com.ralvevex.app11092.model.chat.MemberType
import com.ralvevex.app11092.model.chat.MessageStatus
import com.ralvevex.app11092.model.chat.MessageType
import com.ralvevex.app11092.model.chat.chatmember.ChatMember
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.util.generateChatRandomId

/**
 * Body of POST Chat/App. Without a conversationId the server starts a conversation with the
 * members and answers with the message carrying the new conversationId. randomId lets the sender
 * match the echo of its message.
 */
class ChatCreateMessage(
        val conversationId: String? = null,
        val members: List<ChatMember>? = null,
        val body: String = "",
        val randomId: String = generateChatRandomId()) {

    var location: Location? = null
    var attachments: List<ServerAttachment> = emptyList()
}

fun conversationMessage(conversationId: String?, body: String) =
        ChatCreateMessage(conversationId = conversationId, body = body)

/**
 * Starts a conversation with the given clients.
 */
fun initialWithClients(userIds: List<Int?>, body: String) =
        ChatCreateMessage(members = userIds.filterNotNull().map { ChatMember(it, MemberType.CLIENT) }, body = body)

/**
 * Starts the conversation with the app's support (admin).
 */
fun initialWithAdmin(body: String) =
        ChatCreateMessage(members = listOf(ChatMember(memberType = MemberType.ADMIN)), body = body)

/**
 * Sends a message again, keeping its randomId.
 */
fun fromChatMessage(message: ChatMessage) = ChatCreateMessage(
        message.conversationId, message.members, message.body ?: "", message.randomId ?: generateChatRandomId()
).apply {
    location = message.location
    attachments = message.attachments.orEmpty()
}

/**
 * The message as a not-sent ChatMessage of the user, to be shown with a retry button.
 */
fun ChatCreateMessage.createMessageToRetry(userId: Int, messageType: MessageType) = ChatMessage(
        createdOn = System.currentTimeMillis(),
        status = MessageStatus.NOT_SENT,
        member = ChatMember(userId, MemberType.CLIENT),
        messageType = messageType,
        conversationId = conversationId,
        randomId = randomId,
        body = body,
        location = location,
        members = members,
        attachments = attachments)
