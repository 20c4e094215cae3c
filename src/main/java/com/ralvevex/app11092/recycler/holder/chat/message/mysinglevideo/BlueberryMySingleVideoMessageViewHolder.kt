/*
 * Adds a variant of the video row with a background on the image, chosen from the BackgroundType,
 * and a remove button. Both are applied after the base bind, so they sit on top of its state.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.mysinglevideo

import android.view.View

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.util.setupImageMsgBackground

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleVideoMessageViewHolder(root: View,
                                              menuController: MenuController,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleVideoMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.swipe_layout)
    private val removeBtn = root.findViewById<View>(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // Swiping is switched off on every bind, whatever swipe state a recycled row had before.
        swipeLayout.setSwipeEnabled(false)
        setupImageMsgBackground(menuController, messageIv, messageBackgroundType, true)
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)
        removeBtn.setOnClickListener {
            // adapterPosition is read when the button is clicked, not at bind time, so it matches
            // the row's current place after inserts or removals.
            onMessageItemClicked.removeMessage(model, adapterPosition)
        }
    }
}
