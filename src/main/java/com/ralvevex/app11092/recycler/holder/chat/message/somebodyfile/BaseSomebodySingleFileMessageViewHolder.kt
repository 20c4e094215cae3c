/*
 * Subclasses differ only in the layout passed as root. bind, which overrides must call, styles the
 * bubble, fills the photo, file name and time, and sets two click listeners. Only the first
 * attachment is used, both for the shown name and for the download.
 */
package com.ralvevex.app11092.recycler.holder.chat.message.somebodyfile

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
import com.ralvevex.app11092.util.downloadUrl
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.fileUrl
import com.ralvevex.app11092.util.getDefaultTime
import com.ralvevex.app11092.util.setupMessageBackground

/**
 * A file another member sent: sender photo, file name in a bubble of the template's colour, and
 * time. Tapping the bubble downloads the file; tapping a client's photo opens their profile.
 */
abstract class BaseSomebodySingleFileMessageViewHolder(root: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageContainer: View = root.findViewById(R.id.message_container)
    protected val fileNameTv: TextView = root.findViewById(R.id.file_name)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        // Runs after setupMessageBackground, so the tint applies to whatever background is in
        // place at that point; a null background is skipped.
        messageContainer.background?.colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        fileNameTv.text = model.getFirstAttachment()?.displayName
        messageDate.text = model.createdOn.getDefaultTime()
        // Only a client's photo opens a profile. Taps on other member types do nothing, though the
        // listener stays set.
        userLogo.setOnClickListener {
            with(model.owner) {
                if (memberType == MemberType.CLIENT) menuController.navigationController.goProfile(id)
            }
        }
        messageContainer.setOnClickListener {
            // The attachment is looked up again at tap time from the bound model. With no
            // attachment, or a null URL from fileUrl, the tap does nothing.
            model.getFirstAttachment()?.let { file ->
                fileUrl(file.fileName)?.let { downloadUrl(menuController, file.displayName, it) }
            }
        }
    }
}
