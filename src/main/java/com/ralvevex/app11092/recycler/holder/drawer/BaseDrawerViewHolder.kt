/*
 * Base list row for a drawer menu: bind writes the item's title, sends the row click to the item's
 * onClickedListener, and asks subclasses for a background and text colour that go to
 * showNotificationBadgeIfNeed to style the chat badge. Subclasses that override bind must call
 * super, as @CallSuper requires.
 */
package com.ralvevex.app11092.recycler.holder.drawer

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.DrawerItem
import com.ralvevex.app11092.view.NotificationBadgeView

abstract class BaseDrawerViewHolder(itemView: View, protected val brandColor: Int): RecyclerView.ViewHolder(itemView) {

    private val drawerItemView: TextView = itemView.findViewById(R.id.item_text)
    private val notificationBadgeView: NotificationBadgeView = itemView.findViewById(R.id.notification_badge_view)

    @CallSuper
    open fun bind(drawerItem: DrawerItem) {
        val backgroundColor = getBackgroundColor()
        val textColor = getTextColor()
        showNotificationBadgeIfNeed(drawerItem, backgroundColor, textColor, notificationBadgeView)
        drawerItemView.text = drawerItem.title
        // The listener is replaced on each bind, so a recycled row runs only the current item's
        // action.
        itemView.setOnClickListener { drawerItem.onClickedListener.run() }
    }

    @ColorInt
    abstract fun getBackgroundColor(): Int

    @ColorInt
    abstract fun getTextColor(): Int

}
