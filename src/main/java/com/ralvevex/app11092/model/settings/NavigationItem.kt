package com.ralvevex.app11092.model.settings

/**
 * A drawer entry: the screen it opens, its title and its id (for ADDONS the page id).
 */
data class NavigationItem(val type: MenuType = MenuType.FEED, val name: String = "", val itemId: Int = 0) {

    val menuType get() = type
    val label get() = name
    val id get() = itemId

    /**
     * The order is fixed: the drawer icon arrays are indexed by ordinal.
     */
    enum class MenuType { FEED, SHOP, MY_ACCOUNT, ABOUT, GALLERY, CHAT, MY_SETTINGS, BOOKING, EVENTS, TOURS, ADDONS }
}
