/*
 * Substance-styled variant of the outgoing image row. After the base bind it loads the message
 * owner's avatar into user_logo by image name and passes the user placeholder drawable.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.mysingleimage

import android.view.View
import android.widget.ImageView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleImageMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleImageMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // Requested again on every bind, so a recycled row is pointed at the current owner's
        // avatar.
        menuController.imageDownloader
            .downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
    }
}
