/*
 * Binds a chat message that carries a location to a row. The row shows the address and the send
 * status, and the bubble is styled for the given background type. A tap on the bubble posts the
 * message's coordinates on the default EventBus, and a tap on retry goes back to the adapter
 * callback. Subclasses extend bind and setListeners. Both are CallSuper, so the base work always
 * runs. bind calls setListeners last, so every bind rebinds the listeners to the message now
 * shown.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.mylocation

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
import com.ralvevex.app11092.util.setupMessageBackground
import org.greenrobot.eventbus.EventBus

abstract class BaseMyLocationMessageViewHolder(
    root: View,
    protected val menuController: MenuController,
    protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    /**
     * The bubble view. It gets the background styling and the tap that opens the location.
     */
    protected val messageContainer: View = root.findViewById(R.id.location_message_container)
    protected val addressTv: TextView = root.findViewById(R.id.address_tv)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, true)
        // The address is written only when the message has a location. Otherwise nothing is
        // written to the address text.
        model.location?.let { addressTv.text = it.address }
        // Shows the date or status and controls the retry button, using the brand color.
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(chatMessage: ChatMessage) {
        messageContainer.setOnClickListener {
            // Posts the coordinates object itself as the event. If the location or its coordinates
            // are null, the tap does nothing.
            chatMessage.location?.coordinates?.let { EventBus.getDefault().post(it) }
        }
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
