/*
 * Navigation drawer state whose profile refresh shows the logout control only while the menu
 * controller's account manager reports an existing account.
 */
package com.ralvevex.app11092.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.adapter.drawer.DrawerAdapter

class BlueberryNavigationDrawerState(
        adapter: DrawerAdapter,
        logOutView: View,
        val menuController: MenuController
    ) : BaseNavigationDrawerState(adapter, logOutView) {

    override fun refreshUserProfile() {
        setLogOutVisibility(menuController.accountManager.isAccountExist)
    }
}
