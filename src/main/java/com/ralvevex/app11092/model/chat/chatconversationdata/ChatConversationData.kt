package com.ralvevex.app11092.model.chat.chatconversationdata

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app11092.model.account.usermodel.User
import com.ralvevex.app11092.model.chat.ChatInitialMessage
import com.ralvevex.app11092.model.chat.MemberType
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11092.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app11092.model.shop.JsonParcel

/**
 * What a chat room opens on: an existing conversation, or the user or the support it will start a
 * conversation with (pendingUserId / pendingMemberType) once the first message is sent.
 * initialMessage is sent as soon as the room has loaded.
 */
class ChatConversationData(
        var conversationId: String? = null,
        val title: String = "",
        val pendingUserId: Int? = null,
        val pendingMemberType: MemberType? = null,
        var initialMessage: ChatInitialMessage? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = JsonParcel.write(dest, this)

    companion object {
        @JvmField
        val CREATOR = JsonParcel.creator<ChatConversationData>()
    }
}

val ChatConversationData.hasConversationId: Boolean
    get() = !conversationId.isNullOrEmpty()

val ChatConversationData.hasPendingUserId: Boolean
    get() = pendingUserId != null

fun ChatConversationData.isPendingUserAdmin(): Boolean = pendingMemberType == MemberType.ADMIN

fun chatRoomWithAdmin(title: String, initialMessage: ChatInitialMessage?) =
        ChatConversationData(title = title, pendingMemberType = MemberType.ADMIN, initialMessage = initialMessage)

fun initialChatRoomWithUser(user: User) = ChatConversationData(
        title = listOfNotNull(user.firstName, user.lastName).joinToString(" "),
        pendingUserId = user.id,
        pendingMemberType = MemberType.CLIENT)

fun initialChatRoomWithUser(user: NewUserConversationModel) = ChatConversationData(
        title = listOfNotNull(user.firstName, user.lastName).joinToString(" "),
        pendingUserId = user.id,
        pendingMemberType = MemberType.CLIENT)

/**
 * Opens a conversation that exists; defaultTitle is used when it has no title of its own.
 */
fun existedChatRoomWithUser(conversation: ChatConversationModel, defaultTitle: String) = ChatConversationData(
        conversationId = conversation.id,
        title = conversation.title?.takeIf { it.isNotEmpty() } ?: defaultTitle)
