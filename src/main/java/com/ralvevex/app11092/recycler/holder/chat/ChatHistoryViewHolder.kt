/*
 * bind fills a row from a conversation and resets unreadCount to 0 or 1. receiveNewMessage then
 * updates the same row in place from live messages. Both routes use showLastMessage for the text
 * and showUnread for the badge, and both decide ownership by comparing sender ids with the
 * logged-in user id.
 */
package com.ralvevex.app11092.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.chat.chatmember.ChatMember
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11092.util.getDefaultTime
import com.ralvevex.app11092.util.getLastMessageChatHistory
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.view.NotificationBadgeView

/**
 * A conversation row: the other member's photo, the title, the last message with its time, and a
 * badge counting the messages received since the row was bound. Tapping opens the room.
 */
open class ChatHistoryViewHolder(root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val userName: TextView = root.findViewById(R.id.user_name)
    protected val messageTv: TextView = root.findViewById(R.id.message)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)
    private val badge: NotificationBadgeView = root.findViewById(R.id.notification_badge_view)

    /**
     * Reset on each bind, so a recycled row never carries another conversation's count.
     */
    private var unreadCount = 0

    open fun bind(conversation: ChatConversationModel) {
        userName.text = conversation.title
        // The photo is the other member's only when a last message exists; otherwise a null image
        // name is passed together with the placeholder.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo,
                conversation.lastMessage?.let { interlocutor(it).imageName }, R.drawable.placeholder_user_image)
        showLastMessage(conversation)
        // Starts at 1 only for an unread last message sent by someone else. A null last message
        // makes the let give null, which is not equal to true, so the count is 0.
        unreadCount = if (conversation.lastMessage?.let { it.isUnread && !isMine(it) } == true) 1 else 0
        showUnread()
        itemView.setOnClickListener { menuController.navigationController.goExistedChatRoom(conversation) }
    }

    /**
     * Shows the message as the last one; one that somebody else sent adds to the badge.
     */
    fun receiveNewMessage(chatMessage: ChatMessage) {
        // Wraps the message in a conversation that carries the title already on screen, so
        // getLastMessageChatHistory formats it the same way bind does.
        showLastMessage(ChatConversationModel(chatMessage.conversationId ?: "", userName.text.toString(), chatMessage))
        if (!isMine(chatMessage)) unreadCount++
        showUnread()
    }

    private fun showLastMessage(conversation: ChatConversationModel) {
        val lastMessage = conversation.lastMessage
        // A missing message, or one with neither body text nor attachments, shows its raw body
        // (null or empty) instead of going through the formatter.
        messageTv.text = if (lastMessage == null || (lastMessage.body.isNullOrEmpty() && lastMessage.attachments == null)) {
            lastMessage?.body
        } else {
            getLastMessageChatHistory(conversation, itemView.context)
        }
        messageDate.text = lastMessage?.createdOn?.getDefaultTime()
    }

    private fun showUnread() {
        badge.setVisible(unreadCount > 0)
        badge.setBadgeColor(menuController.brandColor)
        badge.setNotificationCount(unreadCount)
    }

    private fun isMine(message: ChatMessage) = message.owner.id == menuController.loggedUserId

    /**
     * The member of the conversation other than the user, else the sender.
     */
    private fun interlocutor(message: ChatMessage): ChatMember =
            message.members?.firstOrNull { it.id != menuController.loggedUserId } ?: message.owner
}
