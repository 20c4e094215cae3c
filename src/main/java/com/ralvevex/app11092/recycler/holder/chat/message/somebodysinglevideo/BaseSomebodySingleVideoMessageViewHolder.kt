/*
 * Binds a chat message from another member that carries a single video, loading the sender's
 * avatar and the first attachment's thumbnail through the shared image downloader and showing the
 * creation time. Taps on the avatar and thumbnail go to menuController's navigation controller.
 * Subclasses add their own styling around bind and must call through to it, because the images,
 * date and listeners are all set there.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.somebodysinglevideo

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

abstract class BaseSomebodySingleVideoMessageViewHolder(
    root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val videoContainer: View = root.findViewById(R.id.preview_placeholder)
    protected val imageMessage: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    /**
     * Listeners are set on every bind, not once at construction, because the holder is reused for
     * other rows and each click handler captures the current model.
     */
    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName,
            R.drawable.placeholder_user_image)
        val firstAttachment = model.getFirstAttachment()
        menuController.imageDownloader.downloadArtyGeekImage(imageMessage, firstAttachment?.thumbnail,
            R.drawable.image_placeholder)
        messageDate.text = model.createdOn.getDefaultTime()

        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            // Only senders of type CLIENT open a profile, so a tap on any other sender's avatar
            // does nothing.
            if (model.owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(model.owner.id)
            }
        }
        imageMessage.setOnClickListener {
            val firstAttachment = model.getFirstAttachment()
            menuController.navigationController.goVideoFullScreen(imageMessage, firstAttachment?.thumbnail,
                firstAttachment?.fileName!!)
        }
    }
}
