/*
 * Shows a count badge on a drawer row only for chat menu items with a positive counter, then
 * styles it with the caller's colours.
 */
package com.ralvevex.app11092.recycler.holder.drawer

import androidx.annotation.ColorInt
import com.ralvevex.app11092.model.DrawerItem
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.util.extension.android.isVisible
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.view.NotificationBadgeView

fun showNotificationBadgeIfNeed(item: DrawerItem,
                                @ColorInt brandColor: Int,
                                @ColorInt textColor: Int,
                                notificationBadgeView: NotificationBadgeView) {
    val counter = item.counter
    val chatMenuId = NavigationItem.MenuType.CHAT
    // For example, a CHAT item with counter 0 and a non-chat item with counter 5 both hide the
    // badge.
    notificationBadgeView.setVisible(item.type == chatMenuId && counter > 0)
    // Count and colours are set only while the badge is visible, so a hidden badge keeps whatever
    // values it last had.
    if (notificationBadgeView.isVisible()) {
        notificationBadgeView.setNotificationCount(counter)
        notificationBadgeView.setBadgeColor(brandColor)
        notificationBadgeView.setTextColor(textColor)
    }
}
