/*
 * Shows another member's single-audio chat message in a recycler row, and themed subclasses
 * override bind and call it first. The audio view gets its player once, at construction. Each bind
 * stops playback, styles and tints the bubble, loads the sender's avatar, sets the attachment's
 * URL as the audio source, prints the time and rewires the avatar tap. This overwrites all the
 * state a reused holder kept from its last row.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.somebodysingleaudio

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.MemberType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app11092.util.audioUrl
import com.ralvevex.app11092.util.getDefaultTime
import com.ralvevex.app11092.util.setupMessageBackground
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseSomebodySingleAudioMessageViewHolder(root: View,
                                                        protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageContainer: View = root.findViewById(R.id.message_container)
    protected val audioView: AudioView = root.findViewById(R.id.audio_view)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    init {
        // Done once per holder, since bind only swaps the file source, so one player serves every
        // message this holder shows.
        audioView.setPlayer(ExoAudioPlayer.from(menuController.activity))
    }

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // Keeps a recycled row from playing the previous message's audio.
        audioView.stop()
        menuController.run {
            messageContainer.apply {
                setupMessageBackground(this@run, messageBackgroundType, this, false)
                // Tints the background that the previous call left on the container, so the two
                // calls must stay in this order.
                background.colorizeDrawable(mainTemplate.getChatRoomSomebodyMessageBackgroundColor(this@run))
            }
            imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        }
        if (model.attachmentModel == null) this else null
        val attachment = model.getFirstAttachment()
        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        // Needs a first attachment with a file name; otherwise the !! throws.
        audioView.setPlayingFileSource(audioUrl(attachment?.fileName!!))
        messageDate.text = model.createdOn.getDefaultTime()
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            with(model.owner) {
                if (memberType == MemberType.CLIENT) menuController.navigationController.goProfile(id)
            }
        }
    }
}
