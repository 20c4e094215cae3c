/*
 * Blueberry variant of the other-member image row, which adds a themed image background before the
 * shared bind.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.util.setupImageMsgBackground

class BlueberrySomebodySingleImageMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleImageMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // Set before super.bind, so the background is in place before the image and avatar
        // downloads start.
        setupImageMsgBackground(menuController, imageView, messageBackgroundType, false)
        super.bind(model, messageBackgroundType)
    }
}
