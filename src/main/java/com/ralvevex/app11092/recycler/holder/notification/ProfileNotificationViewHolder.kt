/*
 * Fills a notification row from a MyNotificationModel. When the model names an avatar, it is
 * fetched through the menu controller's image downloader; otherwise a fixed user placeholder is
 * shown. The name, the action text and a relative time come straight from the model. Views are
 * found once in the constructor and rewritten on every bind.
 */
package com.ralvevex.app11092.recycler.holder.notification

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app11092.model.account.mynotoficationmodel.fullName
import com.ralvevex.app11092.util.getRelativeTime

import de.hdodenhof.circleimageview.CircleImageView

class ProfileNotificationViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {
    private val userAvatarView: CircleImageView = root.findViewById(R.id.profile_user_avatar)
    private val userFullNameView: TextView = root.findViewById(R.id.profile_user_full_name)
    private val actionDescriptionView: TextView = root.findViewById(R.id.profile_action_description)
    private val actionTimeView: TextView = root.findViewById(R.id.profile_action_time)

    fun bind(model: MyNotificationModel) {
        // Null and empty names both take the else branch, so a recycled row loses its old avatar.
        if (!model.userAvatarName.isNullOrEmpty()) {
            menuController.imageDownloader.apply {
                // This branch passes image_placeholder, which is a different drawable from the one
                // the else branch sets.
                downloadArtyGeekImage(
                        userAvatarView,
                        model.userAvatarName,
                        R.drawable.image_placeholder
                )
            }
        } else userAvatarView.setImageResource(R.drawable.placeholder_user_image)

        userFullNameView.setText(model.fullName())
        actionDescriptionView.setText(model.action)
        // The text is computed when bind runs and stays as it is until the row is bound again.
        actionTimeView.text = getRelativeTime(model.actionTime)
    }
}
