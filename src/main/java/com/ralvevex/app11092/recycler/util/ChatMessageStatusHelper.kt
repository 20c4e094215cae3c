/*
 * Sets how a chat message's status is displayed. An unsent message shows only its retry button.
 * Any other message shows its creation time, with an icon for its status.
 */
package com.ralvevex.app11092.recycler.util

import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.chat.MessageStatus
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.util.getDefaultTime
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.setVisible

object ChatMessageStatusHelper {

    /**
     * Both branches set the visibility of both views, so a reused row does not keep the opposite
     * state.
     */
    fun initStatus(model: ChatMessage, messageDate: TextView, retryButton: ImageView, brandColor: Int) {
        val messageStatus = model.status

        if (messageStatus == MessageStatus.NOT_SENT) {
            retryButton.setVisible(true)
            messageDate.setVisible(false)
        } else {
            retryButton.setVisible(false)
            messageDate.setVisible(true)
            messageDate.text = getDefaultTime(model.createdOn)
            setMessageDate(messageStatus, messageDate, brandColor)
        }
    }

    /**
     * SENT gets the plain sent icon, and SEEN gets the seen icon tinted with brandColor. Any other
     * status, null included, clears the left drawable so that an earlier icon does not linger.
     */
    private fun setMessageDate(status: MessageStatus?, messageDate: TextView, brandColor: Int) {
        when(status) {
            MessageStatus.SENT -> messageDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_sent, 0, 0, 0)
            MessageStatus.SEEN -> {
                val drawable = messageDate.resources.getDrawable(R.drawable.ic_message_seen)
                drawable.colorizeDrawable(brandColor)
                messageDate.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
            else -> messageDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
