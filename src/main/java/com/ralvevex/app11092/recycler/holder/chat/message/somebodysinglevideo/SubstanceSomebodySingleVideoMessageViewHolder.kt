/*
 * Single-video holder variant that tints the video container's background with the template's
 * color for other members' messages.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.somebodysinglevideo

import android.view.View

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.util.extension.android.colorizeDrawable

class SubstanceSomebodySingleVideoMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleVideoMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // The tint is applied after the shared binding, so every bind recolors the container from
        // the current template.
        super.bind(model, messageBackgroundType)
        videoContainer.background.colorizeDrawable(
            menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
    }
}
