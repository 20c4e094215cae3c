/*
 * bind writes the name, starts the photo download and passes taps to the search listener instead
 * of navigating by itself, so the click goes to whoever implements the listener.
 */
package com.ralvevex.app11092.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app11092.recycler.adapter.chat.ChatSearchAdapter

/**
 * A user found by the chat search: photo and name; tapping starts a conversation with them.
 */
class ChatSearchUserViewHolder(root: View, private val menuController: MenuController,
                               private val listener: ChatSearchAdapter.OnSendMessageClickListener)
    : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val userName: TextView = root.findViewById(R.id.user_name)

    fun bind(user: NewUserConversationModel) {
        // Null name parts are dropped before joining, so a user with only a first name gets no
        // trailing space; if both parts are null the name is empty.
        userName.text = listOfNotNull(user.firstName, user.lastName).joinToString(" ")
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, user.imageName, R.drawable.placeholder_user_image)
        itemView.setOnClickListener { listener.onCreateConversationClicked(user) }
    }
}
