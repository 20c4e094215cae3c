/*
 * Declares access to the stored menu configuration and lookups over its navigation items by menu
 * type or by id.
 */
package com.ralvevex.app11092.component

import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.model.settings.menu.MenuConfig

interface MenuConfigStorage {
    fun store(menuConfig: MenuConfig)

    val isValid: Boolean

    fun findNavigationItemTitleByType(type: NavigationItem.MenuType): String

    fun findNavigationItemTitleById(itemId: Int): String

    /**
     * Unlike the title lookups, this returns null when no item of the given type is found instead
     * of a String.
     */
    fun findNavigationItemId(type: NavigationItem.MenuType): Int?

    val menuConfig: MenuConfig

    val navigationItems: List<NavigationItem>

    fun disposeCache()
}
