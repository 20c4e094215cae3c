/*
 * Extends the shared location binding with one step: after super.bind styles the bubble, the pin
 * icon's drawable is tinted white.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.somebodylocation

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.util.extension.android.colorizeDrawable

/**
 * Substance shows a pin icon, white on the brand-coloured bubble like the text.
 */
class SubstanceSomebodyLocationMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodyLocationMessageViewHolder(root, menuController) {

    private val locationIcon: ImageView = root.findViewById(R.id.location_icon)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // Tinted on every bind, after the base styling. An icon without a drawable is left as it
        // is.
        locationIcon.drawable?.colorizeDrawable(Color.WHITE)
    }
}
