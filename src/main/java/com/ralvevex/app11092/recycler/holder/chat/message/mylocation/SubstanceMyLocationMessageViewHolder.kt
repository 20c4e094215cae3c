/*
 * Substance layout of the location row. After the base bind, it loads the owner's avatar through
 * downloadArtyGeekImage, with a user placeholder, and tints the location icon with the brand
 * color. The base listeners are kept as they are.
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

class SubstanceMyLocationMessageViewHolder(root: View,
                                           menuController: MenuController,
                                           onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyLocationMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val locationIcon: ImageView = root.findViewById(R.id.location_icon)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // The avatar is keyed by the owner's imageName. The placeholder shows until the image
        // arrives.
        menuController.imageDownloader.downloadArtyGeekImage(
                userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        // Tints the drawable the icon already holds, so every bind applies the brand color again.
        locationIcon.drawable.colorizeDrawable(menuController.brandColor)
    }
}
