/*
 * Blueberry variant of the other-member audio row: after the base bind, it paints the duration
 * text and play button in the brand color and picks a grey animation.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.somebodysingleaudio

import android.view.View

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.view.audioplayer.AudioView

class BlueberrySomebodySingleAudioMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // Runs first, so the theming below is applied on top of the shared setup each time the
        // holder is rebound.
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        audioView.apply {
            setDurationViewTextColor(menuController.brandColor)
            setPlayButtonColor(menuController.brandColor)
            lottieAnimation = R.raw.chat_voice_grey_blueberry
        }
    }
}
