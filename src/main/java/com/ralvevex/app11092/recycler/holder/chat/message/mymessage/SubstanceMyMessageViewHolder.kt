/*
 * Substance text row. It uses selection instead of swiping. The adapter passes isSelected, and the
 * edit button shows only on the selected row. A tap on the text or the row calls selectMessage. It
 * sends -1 when the edit button is visible, and this row's position otherwise. A tap on edit hides
 * the button and starts editing.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.chat.room.BackgroundType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.util.extension.android.isVisible
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.view.substance.SubstanceMenuView

class SubstanceMyMessageViewHolder(root: View, menuController: MenuController,
                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogoIv: ImageView = root.findViewById(R.id.user_logo)
    private val editMessageBtn: SubstanceMenuView = root.findViewById(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)
        menuController.imageDownloader.downloadArtyGeekImage(
                userLogoIv, model.owner.imageName, R.drawable.placeholder_user_image)
        // Visibility follows isSelected on every bind, so a recycled row does not keep a stale
        // edit button.
        editMessageBtn.setVisible(isSelected)
        editMessageBtn.setText(R.string.EDIT)
        editMessageBtn.setIcon(R.drawable.ic_edit_substance)
    }


    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        // The text and the row root both select, so a tap anywhere on the row works.
        messageTv.setOnClickListener { selectMessage() }
        root.setOnClickListener { selectMessage() }
        editMessageBtn.setOnClickListener {
            // Hidden at once, before the adapter rebinds anything.
            editMessageBtn.setVisible(false)
            onMessageItemClicked.editMessage(chatMessage, adapterPosition)
        }
    }

    private fun selectMessage() {
        // The edit button doubles as the selection flag. For example, an unselected row at
        // position 5 sends 5, and tapping it again while it is selected sends -1.
        onMessageItemClicked.selectMessage(if (editMessageBtn.isVisible) -1 else adapterPosition)
    }
}
