/*
 * Drawer state for the violet menu: refreshing the profile shows the logout view only when the
 * account manager restores a stored account, otherwise hides it.
 */
package com.ralvevex.app11092.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.adapter.drawer.DrawerAdapter

class VioletNavigationDrawerState(
        drawerAdapter: DrawerAdapter?,
        logOutView: View,
        val menuController: MenuController) : BaseNavigationDrawerState(drawerAdapter, logOutView) {

    override fun refreshUserProfile() {
        setLogOutVisibility(menuController.accountManager.restoreAccount() != null)
    }
}
