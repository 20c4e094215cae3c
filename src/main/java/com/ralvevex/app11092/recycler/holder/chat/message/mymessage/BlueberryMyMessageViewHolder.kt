/*
 * Blueberry text row. The bubble sits in a SwipeLayout that reveals an edit button. After the base
 * bind, bind tints the text background with the brand color. The edit listener closes the swipe
 * and asks the callback to edit the message at its current position.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.mymessage

import android.view.View
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyMessageViewHolder(root: View, menuController: MenuController,
                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.message_text_swipe_layout)
    private val editMessageBtn: View = root.findViewById(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)
        // Runs after super.bind, so it tints the background the base setup gave the text view.
        messageTv.background.colorizeDrawable(menuController.brandColor)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        editMessageBtn.setOnClickListener {
            // Closes the swipe before the callback, so the row is no longer open when editing
            // starts.
            swipeLayout.reset()
            onMessageItemClicked.editMessage(chatMessage, adapterPosition)
        }
    }

}
