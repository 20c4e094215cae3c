/*
 * Shows another member's single-image chat message in a recycler row, as a base for themed
 * subclasses that override bind and must call it. Each bind loads the sender's avatar and the
 * attached image, each with its own placeholder. It then prints the message time and replaces the
 * click listeners so they act on the current message.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.somebodysingleimage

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
import com.ralvevex.app11092.util.getDefaultTime
import com.joooonho.SelectableRoundedImageView

abstract class BaseSomebodySingleImageMessageViewHolder(root: View,
                                                        protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val imageView: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        val imageName = model.owner.imageName
        menuController.imageDownloader.downloadArtyGeekImage(
            userLogo,
            imageName,
            R.drawable.placeholder_user_image
        )
        // The file name is null when the message has no attachment, and it is still passed on
        // together with the placeholder.
        menuController.imageDownloader.downloadArtyGeekImage(imageView,
            model.getFirstAttachment()?.fileName,
            R.drawable.image_placeholder)
        messageDate.text = model.createdOn.getDefaultTime()
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            with(model.owner) {
                // Only CLIENT owners open a profile; taps on other member types do nothing.
                if (memberType == MemberType.CLIENT) menuController.navigationController.goProfile(id)
            }
        }

        imageView.setOnClickListener {
            // The attachment is read again at tap time, and the !! throws if the attachment or its
            // file name is null then.
            menuController.navigationController.goImageFullScreen(imageView,
                model.getFirstAttachment()?.fileName!!)
        }
    }
}
