/*
 * Binds an outgoing single-audio chat message into a list row. bind first gives the AudioView the
 * activity's ExoAudioPlayer and stops it, then styles the bubble and sets the playback source. It
 * then refreshes the date and status views and wires the retry button through initListeners.
 * Subclasses override bind and initListeners; because both are marked CallSuper, they must call
 * the base versions, which set up the player, source and retry handler before the subclass adds
 * its own styling.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app11092.util.setupMessageBackground
import com.ralvevex.app11092.util.audioUrl
import com.ralvevex.app11092.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseMySingleAudioMessageViewHolder(
    root: View,
    protected val menuController: MenuController,
    protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    /**
     * Looked up once per holder; subclasses recolour this container after super.bind has set its
     * background.
     */
    protected val messageView = root.findViewById<View>(R.id.message_container)
    private val audioView = root.findViewById<AudioView>(R.id.audio_view)
    protected val messageDateTv = root.findViewById<TextView>(R.id.message_date)
    private val retryBtn = root.findViewById<ImageView>(R.id.retry_button)

    /**
     * Lets subclasses restyle the player view while the field itself stays private to this class.
     */
    protected fun getAudioView(): AudioView {
        return audioView
    }

    @CallSuper
    open fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        isUploading: Boolean,
        onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        val audioPlayer = ExoAudioPlayer.from(menuController.activity)
        audioView.setPlayer(audioPlayer)
        // Holders are recycled, so stop is called on every bind before the new source is set, and
        // the row starts from a stopped player.
        audioView.stop()

        setupMessageBackground(menuController, messageBackgroundType, messageView, true)

        val attachment: ServerAttachment? = model.attachmentModel?.let { null } ?: model.getFirstAttachment()
        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        // A local attachment still uploading plays from its own file; otherwise the server
        // attachment must have a file name, or bind throws.
        audioView.setPlayingFileSource(model.attachmentModel?.fileUri?.toString() ?: audioUrl(attachment?.fileName!!))

        // Status and retry visibility depend on the message, so they are refreshed with the brand
        // colour on each bind.
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        // Listeners are registered last and on every bind, so the retry handler captures this
        // bind's message rather than one from an earlier use of the row.
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        retryBtn.apply {
            setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
        }
    }

}
