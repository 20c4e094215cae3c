/*
 * Adds a variant of the video row that also shows the message owner's image in userLogo. This runs
 * after the base bind has set the thumbnail, status and listeners.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.mysinglevideo

import android.view.View
import android.widget.ImageView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleVideoMessageViewHolder(root: View,
                                              menuController: MenuController,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleVideoMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // The owner's image is loaded on every bind, with placeholder_user_image passed as the
        // placeholder, so a recycled row replaces the previous owner's image with this one.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo,
                model.getOwner().getImageName(),
                R.drawable.placeholder_user_image)
    }
}
