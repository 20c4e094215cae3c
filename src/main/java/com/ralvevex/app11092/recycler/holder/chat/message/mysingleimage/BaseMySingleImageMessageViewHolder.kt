/*
 * Binds an outgoing single-image chat message. bind shows the loading overlay while uploading,
 * then shows the image from the local attachment's URI if one exists, or else downloads the first
 * server attachment by file name. After that it refreshes the date and status and sets the
 * listeners. Tapping the image opens it full screen using the first attachment's file name, and
 * the retry button passes the message back to the adapter callback.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.mysingleimage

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
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app11092.util.extension.android.setVisible
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleImageMessageViewHolder(root: View,
                                                  protected val menuController: MenuController,
                                                  protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : RecyclerView.ViewHolder(root) {

    /**
     * The !! on each lookup makes a layout that lacks any of these views fail when the holder is
     * built, not later in bind.
     */
    protected val messageIv = root.findViewById<SelectableRoundedImageView>(R.id.image_message)!!
    protected val messageDateTv = root.findViewById<TextView>(R.id.message_date)!!
    protected val retryBtn = root.findViewById<ImageView>(R.id.retry_button)!!
    protected val loadingView = root.findViewById<View>(R.id.image_loader_placeholder)!!

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        // Set on every bind, so a recycled row that was uploading hides the overlay once
        // isUploading is false.
        loadingView.setVisible(isUploading)
        val attachmentModel = model.attachmentModel;
        if (attachmentModel != null) {
            messageIv.setImageURI(attachmentModel.fileUri)
        } else {

            val firstAttachment = model.getFirstAttachment()
            // When the message has neither a local nor a server attachment, the image view is left
            // as it is.
            if (firstAttachment != null)
                menuController.imageDownloader.downloadArtyGeekImage(messageIv, firstAttachment.fileName,
                        R.drawable.image_placeholder)
        }
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageIv.setOnClickListener {
            menuController.navigationController.goImageFullScreen(messageIv, model.getFirstAttachment()?.fileName!!) }
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model)}
    }
}
