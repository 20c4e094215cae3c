/*
 * Subclasses add a map image or a pin icon on top of this bind, and they call it first through
 * super. bind styles the bubble in the other-member colour, fills the photo, address and time, and
 * wires the photo to a client's profile and the bubble to an EventBus post of the coordinates.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.somebodylocation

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
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.getDefaultTime
import com.ralvevex.app11092.util.setupMessageBackground
import org.greenrobot.eventbus.EventBus

/**
 * A location another member sent: sender photo, address in a bubble of the template's colour, and
 * time. Tapping the bubble posts the coordinates (the room opens the map app), as for the user's
 * own locations.
 */
abstract class BaseSomebodyLocationMessageViewHolder(root: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageContainer: View = root.findViewById(R.id.location_message_container)
    protected val addressTv: TextView = root.findViewById(R.id.address_tv)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        messageContainer.background?.colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        // A message without a location sets the text to null, so the row shows no address instead
        // of keeping a recycled row's text.
        addressTv.text = model.location?.address
        messageDate.text = model.createdOn.getDefaultTime()
        // As for file messages, only client senders lead to a profile.
        userLogo.setOnClickListener {
            with(model.owner) {
                if (memberType == MemberType.CLIENT) menuController.navigationController.goProfile(id)
            }
        }
        messageContainer.setOnClickListener {
            // Posts the coordinates object itself, so a subscriber must listen for that type. With
            // no location or no coordinates, the tap does nothing.
            model.location?.coordinates?.let { EventBus.getDefault().post(it) }
        }
    }
}
