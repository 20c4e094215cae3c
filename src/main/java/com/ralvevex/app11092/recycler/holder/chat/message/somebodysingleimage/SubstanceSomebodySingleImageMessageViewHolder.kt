/*
 * Substance variant of the other-member image row: after the shared bind, it tints the image's
 * container with the template's other-member bubble color.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.util.extension.android.colorizeDrawable

class SubstanceSomebodySingleImageMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleImageMessageViewHolder(root, menuController) {

    /**
     * Looked up once at construction and reused across binds.
     */
    private val containerImageMessage: View = root.findViewById(R.id.container_image_message)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // Re-tinted on every bind, after super, so a reused holder always shows the current
        // template color.
        containerImageMessage.background.colorizeDrawable(
            menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController)
        )
    }
}
