/*
 * Turns chat messages into the item list a chat room displays and decides how each message bubble
 * looks. Messages are grouped by a date key into a sorted map. The groups are then flattened
 * newest date first, with each group's DateItem placed after its messages. New messages are
 * inserted at index 0 in the same shape. Neighbouring items decide a message's BackgroundType,
 * which then selects the template drawables, image corner radii and author photo visibility.
 */
package com.ralvevex.app11092.util

import android.view.View
import androidx.cardview.widget.CardView
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.Location
import com.ralvevex.app11092.model.chat.DateItem
import com.ralvevex.app11092.model.chat.ListItem
import com.ralvevex.app11092.model.chat.MemberType
import com.ralvevex.app11092.model.chat.MessageStatus
import com.ralvevex.app11092.model.chat.MessageType
import com.ralvevex.app11092.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app11092.model.chat.chatmember.ChatMember
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11092.util.extension.isEmptyOrNullCollection
import com.joooonho.SelectableRoundedImageView
import java.util.Date
import java.util.TreeMap

private const val MIN_SIZE_OF_ITEMS_LIST = 2

fun consolidateMessages(messages: List<ChatMessage>): List<ListItem> {
    val items = arrayListOf<ListItem>()
    val data = groupDataIntoHashMap(messages)
    val dates = ArrayList(data.keys)

    // TreeMap keys ascend, so walking from the last index yields newest dates first. For example,
    // two messages from day A and one from later day B give [B1, DateB, A1, A2, DateA].
    for (i in (dates.size - 1) downTo 0) {
        val date = dates[i]
        val dateItem = DateItem()
        dateItem.date = date

        val resultMessages = data[date]
        items.addAll(resultMessages!!)
        items.add(dateItem) // add DateItem as a next element to RecyclerView
    }
    return items

}

fun isMessageFromNewDate(newChatMessage: ChatMessage, lastMessage: ChatMessage?): Boolean {
    // lastMessage is asserted non-null despite its nullable type. The two messages match when
    // getDate returns equal keys for their timestamps.
    return getDate(newChatMessage.createdOn) != getDate(lastMessage!!.createdOn)
}

fun getLastMessage(listItems: List<ListItem>): ChatMessage? {
    // Type 1 marks a ChatMessage throughout this file. This returns the first such item in list
    // order, or null when only DateItems or nothing are present.
    val firstOrNull = listItems.firstOrNull { it.type == 1 }
    return firstOrNull as ChatMessage?
}

fun isExistMoreThenOneMessage(listItems: List<ListItem>): Boolean {
    // Requires more than two items. One message plus its DateItem is 2 items, so this returns
    // false; a third item makes it true.
    return !isEmptyOrNullCollection(listItems) && listItems.size > MIN_SIZE_OF_ITEMS_LIST
}

/**
 * Builds a local placeholder for a message that is still being sent: id 0, the current time,
 * unread, NOT_SENT, and the user as a CLIENT member. The conversationId must be non-null or this
 * throws.
 */
fun getMessageForPreview(chatCreateMessage: ChatCreateMessage, attachmentModel: AttachmentModel?,
                         messageType: MessageType, location: Location?, userId: Int): ChatMessage {
    val createdOn = System.currentTimeMillis()
    val isUnread = true
    val messageStatus = MessageStatus.NOT_SENT
    val member = ChatMember(userId, MemberType.CLIENT)
    val conversationId = chatCreateMessage.conversationId!!
    val members = chatCreateMessage.members
    val randomId = chatCreateMessage.randomId
    val body = chatCreateMessage.body
    return ChatMessage(0, createdOn, isUnread, messageStatus, member, messageType, conversationId,
        randomId, body, location, members = members, attachmentList = attachmentModel)
}

fun setupImageMsgBackground(menuController: MenuController, imageView: SelectableRoundedImageView,
                             messageBackgroundType: BackgroundType, isMineMsg: Boolean) {
    // One radius from the template is used for every rounded corner. Each grouped position
    // flattens the corners that meet the neighbouring bubble, and mine versus other messages
    // flatten opposite argument slots.
    val conerRadius = menuController.mainTemplate.getChatRoomImgCornerRadiusDp(menuController.activity)
    when (messageBackgroundType) {
        BackgroundType.SINGLE -> {
            imageView.setCornerRadiiDP(conerRadius, conerRadius, conerRadius, conerRadius)
        }
        BackgroundType.TOP -> if (isMineMsg) {
            // For a TOP bubble, a mine message zeroes the second argument, while others zero the
            // first. BOTTOM zeroes the fourth or third, and MIDDLE zeroes both slots on that side.
            imageView.setCornerRadiiDP(conerRadius, 0f, conerRadius, conerRadius)
        } else {
            imageView.setCornerRadiiDP(0f, conerRadius, conerRadius, conerRadius)
        }
        BackgroundType.BOTTOM -> if (isMineMsg) {
            imageView.setCornerRadiiDP(conerRadius, conerRadius, conerRadius, 0f)
        } else {
            imageView.setCornerRadiiDP(conerRadius, conerRadius, 0f, conerRadius)
        }
        BackgroundType.MIDDLE -> if (isMineMsg) {
            imageView.setCornerRadiiDP(conerRadius, 0f, conerRadius, 0f)
        } else {
            imageView.setCornerRadiiDP(0f, conerRadius, 0f, conerRadius)
        }
        else -> {}
    }
}

fun setupMessageBackground(menuController: MenuController, backgroundType: BackgroundType,
                           messageView: View, isMineMsg: Boolean) {
    // Passes no author photo, so the later visibility changes either skip through the safe call or
    // receive null.
    setupMessageBackground(menuController, backgroundType, messageView, null, isMineMsg)
}

/**
 * SINGLE and TOP always show the author photo. MIDDLE and BOTTOM leave visibility to the template,
 * which is given isMineMsg.
 */
fun setupMessageBackground(menuController: MenuController, backgroundType: BackgroundType,
                           messageView: View, userLogo: CardView?, isMineMsg: Boolean) {
    val mainTemplate = menuController.mainTemplate
    when (backgroundType) {
        BackgroundType.SINGLE -> {
            messageView.setBackgroundResource(if (isMineMsg) {
                mainTemplate.getChatRoomMineSingleBgDrawable()
            } else {
                mainTemplate.getChatRoomOtherSingleBgDrawable()
            })
            userLogo?.visibility = View.VISIBLE
        }
        BackgroundType.TOP -> {
            messageView.setBackgroundResource(if (isMineMsg) {
                mainTemplate.getChatRoomMineTopBgDrawable()
            } else {
                mainTemplate.getChatRoomOtherTopBgDrawable()
            })
            userLogo?.visibility = View.VISIBLE
        }
        BackgroundType.MIDDLE -> {
            messageView.setBackgroundResource(if (isMineMsg) {
                mainTemplate.getChatRoomMineMiddleBgDrawable()
            } else {
                mainTemplate.getChatRoomOtherMiddleBgDrawable()
            })

            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }
        BackgroundType.BOTTOM -> {
            messageView.setBackgroundResource(if (isMineMsg) {
                mainTemplate.getChatRoomMineBottomBgDrawable()
            } else {
                mainTemplate.getChatRoomOtherBottomBgDrawable()
            })

            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }
        else -> {}
    }
}

/**
 * Classifies the message at position by whether the items directly before and after it, at index
 * minus and plus one, are messages from the same author. The item at position must be a
 * ChatMessage or the cast throws.
 */
fun List<ListItem>.getMessageBackgroundType(position: Int): BackgroundType {
    // determine the position boundaries
    val minPosition = 0
    val maxPosition = size - 1
    var before: ListItem? = null
    var after: ListItem? = null
    // These bounds checks leave a neighbour null at either end of the list, which the branches
    // below treat as having no neighbour.
    if (minPosition <= position - 1) {
        before = this[position - 1] // find the previous element relative to the current one
    }
    if (maxPosition >= position + 1) {
        after = this[position + 1] // find the next element relative to the current one
    }
    val item = this[position] as ChatMessage // current message
    val messageAuthorId = item.member.id // current message member id

    if (before == null) {
        if (after == null) {
            return BackgroundType.SINGLE // only one message exists
        } else {
            // get the afterMessageOwner by casting listItem to ChatMessage
            return if (after.type == 1 && (after as ChatMessage).owner.id == messageAuthorId) {
                BackgroundType.TOP // the current message is TOP for two or more messages from one member, based 'before == null'
            } else {
                BackgroundType.SINGLE // the current message is SINGLE, based 'before == null'
            }
        }

    } else {
        // Example: for authors [X, X, Y], position 1 has a matching before and a non-matching
        // after, so it returns BOTTOM.
        if (after != null) {
            // get the beforeMessageOwner by casting listItem to ChatMessage
            val isSameBefore = before.type == 1 && (before as ChatMessage).owner.id == messageAuthorId
            // get the afterMessageOwner by casting listItem to ChatMessage
            val isSameAfter = after.type == 1 && (after as ChatMessage).owner.id == messageAuthorId
            if (!isSameBefore && !isSameAfter) {
                return BackgroundType.SINGLE // the current message relative to others is SINGLE from one member
            } else if (isSameAfter && isSameBefore) {
                return BackgroundType.MIDDLE // the current message is MIDDLE for two or more messages from one member
            } else if (isSameBefore) {
                return BackgroundType.BOTTOM // the current message is BOTTOM for two or more messages from one member
            }
        }
    }

    // Reached when only the following item shares the author, and also whenever a preceding item
    // exists but no following one.
    return BackgroundType.TOP // otherwise the current message is TOP
}

fun addNewDateMessageGroup(message: ChatMessage, listItems: MutableList<ListItem>) {
    val newDateItem = DateItem()
    newDateItem.date = getDate(message.createdOn)
    // Both inserts go to index 0, so the message ends up at 0 and its DateItem at 1. This matches
    // the message-then-date order built by consolidateMessages.
    listItems.add(0, newDateItem) // add new DateItem to RecyclerView
    listItems.add(0, message) // add chat message to RecyclerView
}

private fun groupDataIntoHashMap(chatMessages: List<ChatMessage>): TreeMap<Date, MutableList<ChatMessage>> {
    // A TreeMap keeps the date keys sorted ascending. Messages that share a key keep their input
    // order within the group.
    val map = TreeMap<Date, MutableList<ChatMessage>>()
    for (chatMessage in chatMessages) {
        val dateHash = getDate(chatMessage.createdOn)
        if (map.containsKey(dateHash)) {
            map[dateHash]?.add(chatMessage)
        } else {
            map[dateHash] = arrayListOf(chatMessage)
        }
    }
    return map
}
