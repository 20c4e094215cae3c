/*
 * Own-file holder variant that, after the base bind, tints the bubble with the brand color and
 * turns off swiping on its SwipeLayout. It also adds a handler on the remove button that asks the
 * adapter callback to delete the message.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.FrameLayout

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.util.extension.android.colorizeDrawable

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleFileMessageViewHolder(root: View, menuController: MenuController,
                                             onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleFileMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.swipe_layout)
    private val removeMessageBtn = root.findViewById<FrameLayout>(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        super.bind(model, messageBackgroundType, uploading)
        // This must run after super.bind so the brand tint applies to the background that
        // setupMessageBackground left on the bubble.
        messageView.background.colorizeDrawable(menuController.brandColor)
        // Swiping is switched off on every bind, so a recycled row never keeps a swipe state from
        // an earlier binding.
        swipeLayout.isSwipeEnabled = false
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)

        removeMessageBtn.setOnClickListener {
            // adapterPosition is read when the tap happens, not at bind time, so it reflects where
            // the row sits now; it can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed.
            onMessageItemClicked.removeMessage(model, adapterPosition)
        }
    }

}
