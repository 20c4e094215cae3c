/*
 * Renders a chat row for a single video message. bind switches the upload indicator, loads or
 * clears the thumbnail, sets the date and status through ChatMessageStatusHelper, and then wires
 * click listeners for the current model. Subclasses override bind and setListeners but must call
 * super first, as @CallSuper requires, and then add their own views. Tapping the thumbnail opens a
 * YouTube link in an external app, or otherwise opens the full screen player. The retry button
 * hands the message back to the adapter's callback.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.mysinglevideo

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.recycler.util.ChatMessageStatusHelper
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleVideoMessageViewHolder(root: View,
                                                  protected val menuController: MenuController,
                                                  protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    companion object {
        /**
         * Indexes of the ViewFlipper children: 0 shows the play state and 1 shows the loading
         * indicator.
         */
        private val PLAY_CHILD = 0
        private val LOADING_CHILD = 1
    }

    protected val messageIv = root.findViewById<SelectableRoundedImageView>(R.id.image_message)
    protected val messageDateTv = root.findViewById<TextView>(R.id.message_date)
    private val retryBtn = root.findViewById<ImageView>(R.id.retry_button)
    private val loadingVf = root.findViewById<ViewFlipper>(R.id.loading_view_flipper)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        loadingVf.displayedChild = if (isUploading) LOADING_CHILD else PLAY_CHILD
        // The thumbnail is fetched only when getAttachmentModel is null and an attachment list
        // exists. Otherwise the drawable is cleared, so a recycled row never keeps the previous
        // message's image.
        if (model.getAttachmentModel() == null && model.getAttachments() != null) {
            menuController.imageDownloader.downloadArtyGeekImage(messageIv,
                    model.getFirstAttachment()?.getThumbnail(),
                    R.drawable.image_placeholder)
        } else {
            messageIv.setImageDrawable(null)
        }
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        // Listeners are set again on every bind so that their closures capture this model, not the
        // one the recycled holder showed before.
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageIv.setOnClickListener {
            // YouTube videos are opened externally, others in the full screen player
            if (model.getAttachments()?.firstOrNull()?.type == ServerAttachmentType.YOUTUBE) {
                val intentShareVideo = Intent(Intent.ACTION_VIEW,
                        Uri.parse(model.getFirstAttachment()?.getFileName()))
                messageDateTv.context.startActivity(intentShareVideo)
            } else {
                // The player gets the first attachment's file name, or its URL if there is no file
                // name. If both are null, the click throws NullPointerException.
                menuController.navigationController.goVideoFullScreen(messageIv,
                        model.getFirstAttachment()?.getThumbnail(),
                        model.getFirstAttachment()?.getFileName()
                                ?: model.getFirstAttachment()?.getUrl() ?:
                                throw NullPointerException())
            }
        }

        retryBtn.setOnClickListener {
            onMessageItemClicked.onRetryClicked(model)
        }
    }
}
