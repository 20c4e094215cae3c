/*
 * Substance variant of the other-member audio row, which keeps the base bind unchanged and then
 * selects a white animation for the audio view.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.somebodysingleaudio

import android.view.View

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.view.audioplayer.AudioView

class SubstanceSomebodySingleAudioMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        // Set on every bind, after super, so each reuse of the holder ends with this animation.
        audioView.lottieAnimation = R.raw.chat_voice_white_substance
    }
}
