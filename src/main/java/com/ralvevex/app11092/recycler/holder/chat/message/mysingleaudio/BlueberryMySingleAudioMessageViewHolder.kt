/*
 * Blueberry-styled variant of the outgoing audio row. After the base bind it tints the bubble with
 * the brand colour, switches to a white playback animation and turns swiping off. It also adds a
 * remove-button handler next to the base retry handler.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.FrameLayout

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.view.audioplayer.AudioView

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleAudioMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleAudioMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.swipe_layout)
    private val removeMessageBtn = root.findViewById<FrameLayout>(R.id.remove_message_button)

    override fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        isUploading: Boolean,
        onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)
        // Runs after super.bind, so the tint lands on the background that setupMessageBackground
        // has just applied.
        messageView.background.colorizeDrawable(menuController.brandColor)
        getAudioView().setLottieAnimation(R.raw.chat_voice_white_blueberry)
        // Reset to off on every bind because the row may be reused.
        swipeLayout.isSwipeEnabled = false
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        removeMessageBtn.setOnClickListener {
            // adapterPosition is read when the click happens, not at bind time, so it reflects
            // later list changes and can be NO_POSITION once the row has left the adapter.
            onMessageItemClicked.removeMessage(chatMessage, adapterPosition)
        }
    }

}
