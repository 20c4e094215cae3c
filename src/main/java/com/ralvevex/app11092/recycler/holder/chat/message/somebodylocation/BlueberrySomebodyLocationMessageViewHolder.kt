/*
 * Adds the map image to the shared location binding: it calls super.bind first, then loads a map
 * picture whose address getGoogleMapLink builds from the location.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.util.getGoogleMapLink

/**
 * Blueberry shows a map image of the place above the address.
 */
class BlueberrySomebodyLocationMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodyLocationMessageViewHolder(root, menuController) {

    private val mapIv: ImageView = root.findViewById(R.id.my_location_msg_map)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // A message without a location starts no map download; the image placeholder is passed
        // along with each load.
        model.location?.let {
            menuController.imageDownloader.downloadSimpleImage(getGoogleMapLink(it), R.drawable.image_placeholder, mapIv)
        }
    }
}
