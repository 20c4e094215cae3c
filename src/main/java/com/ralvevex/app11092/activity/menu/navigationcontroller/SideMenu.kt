/*
 * Contract for a side menu whose open state can be both read and set.
 */
package com.ralvevex.app11092.activity.menu.navigationcontroller

interface SideMenu {
    fun isMenuOpen(): Boolean

    fun setMenuOpen(value: Boolean)
}
