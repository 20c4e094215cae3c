/*
 * Adapts a SlidingRootNav to the SideMenu contract, mapping the open flag onto openMenu and
 * closeMenu and reading isMenuOpened back.
 */
package com.ralvevex.app11092.activity.menu.navigationcontroller

import com.yarolegovich.slidingrootnav.SlidingRootNav

class SlidingSideMenu(private val slidingRootNav: SlidingRootNav) : SideMenu {
    override fun isMenuOpen(): Boolean = slidingRootNav.isMenuOpened

    override fun setMenuOpen(value: Boolean) {
        if (value) {
            slidingRootNav.openMenu()
        } else {
            slidingRootNav.closeMenu()
        }
    }
}
