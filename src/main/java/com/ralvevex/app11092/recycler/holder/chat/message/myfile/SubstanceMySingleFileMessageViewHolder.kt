/*
 * Own-file holder variant that keeps the base bind and listeners and also loads the message
 * owner's avatar into a user logo view, using a placeholder user image.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.ImageView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleFileMessageViewHolder(root: View, menuController: MenuController,
                                             onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleFileMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        super.bind(model, messageBackgroundType, uploading)
        // The avatar is requested on every bind so a recycled row replaces the previous owner's
        // image; unlike the other-member holder, no tap handler is attached to it here.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
    }

}
