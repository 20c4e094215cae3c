/*
 * Blueberry layout of the location row. It adds a map preview and a remove button to the base row.
 * After the base bind, it tints the bubble with the brand color and loads a map picture for the
 * location through the image downloader. setListeners keeps the base listeners and adds one that
 * removes the message.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.getGoogleMapLink

class BlueberryMyLocationMessageViewHolder(root: View, menuController: MenuController,
                                           onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyLocationMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val mapIv: ImageView = root.findViewById(R.id.my_location_msg_map)
    private val removeMessageBtn: View = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // Runs after super.bind, so the tint is applied to whatever background the base setup left
        // on the container.
        messageContainer.background.colorizeDrawable(menuController.brandColor)
        // No download starts when the location is null.
        model.location?.let {
            menuController.imageDownloader
                    .downloadSimpleImage(getGoogleMapLink(it), R.drawable.image_placeholder, mapIv)
        }
    }

    override fun setListeners(chatMessage: ChatMessage) {
        super.setListeners(chatMessage)
        // adapterPosition is read when the tap happens, not at bind time, so the callback gets the
        // row's current position.
        removeMessageBtn.setOnClickListener { onMessageItemClicked.removeMessage(chatMessage, adapterPosition) }
    }
}
