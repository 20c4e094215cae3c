/*
 * Binds a chat message written by another member. It styles the bubble through
 * setupMessageBackground, tints it with the template's other-member color, loads the author's
 * avatar, shows the body and time, and sets up an avatar tap. Each bind sets the text visibility,
 * date text and click listener again, so a recycled holder shows the new message rather than
 * keeping state from the one it showed before.
 */
package com.ralvevex.app11092.recycler.holder.chat.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.MemberType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.util.getDefaultTime
import com.ralvevex.app11092.util.setupMessageBackground
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.isVisible
import com.ralvevex.app11092.util.extension.android.setVisible

class SomebodyMessageViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    private val messageTv = root.findViewById<TextView>(R.id.message)
    private val messageContainer = root.findViewById<View>(R.id.message_container)
    private val userPhotoCardView = root.findViewById<CardView>(R.id.user_photo_card_view)
    private val messageDate = root.findViewById<TextView>(R.id.message_date)

    fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType,
                messageContainer, userPhotoCardView, false)
        // This reads messageContainer.background only after setupMessageBackground has run, so the
        // tint lands on whatever drawable that call left on the container.
        messageContainer.background.colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))

        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)

        // A null or empty body hides the text view; for example, an empty string gives
        // setVisible(false), and the old text is then left untouched because it is not shown.
        messageTv.setVisible(!model.body.isNullOrEmpty())
        if (messageTv.isVisible()) {
            messageTv.text = model.body
        }
        messageDate.text = model.createdOn.getDefaultTime()

        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        // The lambda captures the model from this bind, so a tap always acts on the message
        // currently bound; owners of any other member type get no response.
        userLogo.setOnClickListener {
            val owner = model.owner
            // Only client members have a profile to open
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }

}
