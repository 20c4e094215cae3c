/*
 * Single-video holder variant that styles the thumbnail's background from the given background
 * type, passing false as the last flag.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.somebodysinglevideo

import android.view.View

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.util.setupImageMsgBackground

class BlueberrySomebodySingleVideoMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleVideoMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // This runs before super.bind, so the background is set up ahead of the image load.
        setupImageMsgBackground(menuController, imageMessage, messageBackgroundType, false)
        super.bind(model, messageBackgroundType)
    }
}
