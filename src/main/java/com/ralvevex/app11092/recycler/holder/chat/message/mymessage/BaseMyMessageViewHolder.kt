/*
 * Binds an outgoing text message. It styles the text view's background, shows the body only when
 * it is non-empty, and sets the status and retry button through ChatMessageStatusHelper. bind and
 * initListeners are CallSuper, and bind calls initListeners last, so subclass listeners are
 * attached on every bind with the current message. isSelected is not used here. It is passed on
 * for subclasses that need it.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app11092.util.extension.android.isVisible
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.setupMessageBackground

abstract class BaseMyMessageViewHolder(val root: View,
                                       val menuController: MenuController,
                                       val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    protected val messageTv: TextView = root.findViewById(R.id.message_text)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_status)
    /**
     * Private, so subclasses can't replace the retry listener. Only initListeners here sets it.
     */
    private val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        setupMessageBackground(menuController, backgroundType, messageTv, true)
        // A null body and an empty body both give false. For example, "hi" gives true and shows
        // the text view.
        val isMessageNotEmpty = model.body?.isNotEmpty() ?: false
        messageTv.setVisible(isMessageNotEmpty)
        // Reads back the visibility just set, so the text is assigned only when the view is shown.
        if (messageTv.isVisible) {
            messageTv.text = model.body
        }
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        // Retry sends the bound message back to the callback.
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
