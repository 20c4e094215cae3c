/*
 * Shared base for holders that show a single file message sent by the current user. bind styles
 * the bubble, shows the first attachment's display name, lets ChatMessageStatusHelper fill in the
 * date text and retry button, and then calls setListeners. A tap on the bubble downloads the first
 * attachment, and a tap on retry reports the message back through the adapter callback. Subclasses
 * override bind and setListeners and, as @CallSuper requires, must call the super versions so
 * these views and listeners stay set up.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.myfile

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
import com.ralvevex.app11092.util.setupMessageBackground
import com.ralvevex.app11092.util.downloadUrl
import com.ralvevex.app11092.util.fileUrl

abstract class BaseMySingleFileMessageViewHolder(root: View, protected val menuController: MenuController,
                                                 protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    protected val messageView = root.findViewById<View>(R.id.message_container)
    protected val fileNameTv = root.findViewById<TextView>(R.id.file_name)
    protected val messageDateTv = root.findViewById<TextView>(R.id.message_date)
    protected val retryBtn = root.findViewById<ImageView>(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        setupMessageBackground(menuController, messageBackgroundType,
                messageView, true)
        val firstAttachment = model.getFirstAttachment()
        // With no attachment the safe call yields null, which clears the label instead of keeping
        // a file name from a recycled row.
        fileNameTv.text = firstAttachment?.displayName
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)

        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageView.setOnClickListener {
            val file = model.getFirstAttachment()
            // The attachment is read again at tap time from the captured model. fileName goes
            // through !!, so a message with no attachment or no fileName throws here instead of
            // starting a download.
            downloadUrl(menuController, file?.displayName, fileUrl(file?.fileName!!))
        }
        retryBtn.setOnClickListener {
            onMessageItemClicked.onRetryClicked(model)
        }
    }

}
