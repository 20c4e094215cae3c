package com.ralvevex.app11092.model

import androidx.annotation.DrawableRes
import com.ralvevex.app11092.model.settings.NavigationItem

/**
 * One row of the side menu: its icon, title, the section it opens (null for rows such as "back to
 * admin" that open none), the navigation item id (-1 for none), the unread counter shown on the
 * CHAT row, and the action a tap runs.
 */
class DrawerItem(
        @DrawableRes val iconId: Int?,
        val title: String,
        val type: NavigationItem.MenuType?,
        val id: Int,
        var counter: Int,
        val onClickedListener: Runnable)
