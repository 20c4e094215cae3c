/*
 * Substance-styled variant of the outgoing audio row. After the base bind it loads the message
 * owner's avatar into user_logo and restyles the AudioView's duration text colour, animation and
 * play-button colour. It keeps the base listeners unchanged.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.ImageView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.view.audioplayer.AudioView

class SubstanceMySingleAudioMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleAudioMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)

    override fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        isUploading: Boolean,
        onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)
        // The avatar is requested again on each bind, so a recycled row is pointed at the current
        // owner's image rather than the previous one.
        menuController.imageDownloader
            .downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        // Restyling follows super.bind, which has already attached the player, listener and
        // playing source to this same view.
        getAudioView().apply {
            setDurationViewTextColor(R.color.text_color_primary_substance)
            setLottieAnimation(R.raw.chat_voice_grey_substance)
            setPlayButtonColor(menuController.brandColor)
        }
    }

}
