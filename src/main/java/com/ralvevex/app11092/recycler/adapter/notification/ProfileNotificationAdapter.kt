/*
 * Shows MyNotificationModel rows in a RecyclerView, inflating item_my_notification for each one
 * and passing binding to ProfileNotificationViewHolder together with the MenuController. Data
 * enters only through setNotification, which swaps the whole list and redraws all rows.
 */
package com.ralvevex.app11092.recycler.adapter.notification

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app11092.recycler.holder.notification.ProfileNotificationViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class ProfileNotificationAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<ProfileNotificationViewHolder>() {

    private val notifications = mutableListOf<MyNotificationModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileNotificationViewHolder {
        return ProfileNotificationViewHolder(parent.inflate(R.layout.item_my_notification), menuController)
    }

    override fun onBindViewHolder(holder: ProfileNotificationViewHolder, position: Int) {
        holder.bind(notifications[position])
    }

    override fun getItemCount(): Int = notifications.size

    /**
     * Clears before adding, so each call replaces the rows rather than appending to them. Items
     * are copied into the adapter's own list, and an empty modelList leaves zero rows.
     */
    fun setNotification(modelList: List<MyNotificationModel>) {
        notifications.clear()
        notifications.addAll(modelList)
        notifyDataSetChanged()
    }
}
