/*
 * Adapts a drawer layout to the SideMenu contract, acting only on the drawer at the START edge, so
 * the layout direction decides which side that is.
 */
package com.ralvevex.app11092.activity.menu.navigationcontroller

import androidx.core.view.GravityCompat

import com.ralvevex.app11092.view.navigationdrawer.AnimationSpeedDrawerLayout

class DrawerSideMenu(private val drawerLayout: AnimationSpeedDrawerLayout) : SideMenu {
    override fun isMenuOpen(): Boolean = drawerLayout.isDrawerOpen(GravityCompat.START)

    override fun setMenuOpen(value: Boolean) {
        if (value) {
            drawerLayout.openDrawer(GravityCompat.START)
        } else {
            drawerLayout.closeDrawer(GravityCompat.START)
        }
    }
}
