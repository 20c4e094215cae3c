/*
 * Blueberry-styled variant of the outgoing image row. After the base bind it applies the
 * image-message background to the image view and disables swiping. It adds a remove-button handler
 * alongside the base image-tap and retry handlers.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.mysingleimage

import android.view.View

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.util.setupImageMsgBackground

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleImageMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : BaseMySingleImageMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.swipe_layout)
    private val removeMessageBtn = root.findViewById<View>(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // Applied after super.bind, which has already set the image content on messageIv.
        setupImageMsgBackground(menuController, messageIv, messageBackgroundType, true)
        swipeLayout.isSwipeEnabled = false
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)
        removeMessageBtn.setOnClickListener {
            // adapterPosition is read at click time, so it reflects later list changes and can be
            // NO_POSITION once the row has left the adapter.
            onMessageItemClicked.removeMessage(model, adapterPosition)
        }
    }

}
