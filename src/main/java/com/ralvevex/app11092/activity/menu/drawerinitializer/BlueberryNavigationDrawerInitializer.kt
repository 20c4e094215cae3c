/*
 * Sets up a navigation drawer for an activity that also acts as a MenuController: the standard
 * drawer is locked closed, the navigation RecyclerView is filled with one DrawerItem per
 * configured entry, and the hide, settings and logout controls are wired. Icons come from the
 * controller's menu template, titles and ids from its menu config storage, and click actions from
 * its navigation controller. The returned state object wraps the adapter and the logout view, and
 * it is refreshed once so that logout visibility matches the current account.
 */
package com.ralvevex.app11092.activity.menu.drawerinitializer

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.DrawerItem
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app11092.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlidingRootNav
import timber.log.Timber

object BlueberryNavigationDrawerInitializer {

    private fun getScrollBarPosition(activity: Activity): Int {
        val resources = activity.resources
        val configuration = resources.configuration
        // Places the scrollbar on the layout's start side, which is the right under right-to-left
        // layouts and the left otherwise.
        return if (configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            RecyclerView.SCROLLBAR_POSITION_RIGHT
        } else {
            RecyclerView.SCROLLBAR_POSITION_LEFT
        }
    }

    fun init(activity: Activity,
             drawer: AnimationSpeedDrawerLayout,
             slidingRoot: SlidingRootNav): BaseNavigationDrawerState {
        // The activity must also implement MenuController, or this cast throws ClassCastException.
        return initNavigationDrawer(activity, activity as MenuController, drawer, slidingRoot)
    }

    private fun initNavigationDrawer(activity: Activity,
                                     menuController: MenuController,
                                     drawerLayout: AnimationSpeedDrawerLayout,
                                     slidingRootNav: SlidingRootNav): BaseNavigationDrawerState {
        Timber.d("initNavigationDrawer")
        val menuTemplate = menuController.menuTemplate
        // Locking the start drawer closed stops it opening by swipe, so the menu is shown through
        // the SlidingRootNav passed in.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START)
        drawerLayout.resetAnimationDuration()
        val recyclerView = activity.findViewById<RecyclerView>(R.id.navigation_recycler)
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        recyclerView.verticalScrollbarPosition = getScrollBarPosition(activity)
        val decorations = menuTemplate.getItemDecorations(activity)
        for (itemDecoration in decorations) {
            recyclerView.addItemDecoration(itemDecoration)
        }

        // Indexed by NavigationItem.MenuType ordinal
        val drawable = arrayOf(
            menuTemplate.getDrawerFeedIcon(),
            menuTemplate.getDrawerShopIcon(),
            menuTemplate.getDrawerMyProfileIcon(),
            menuTemplate.getDrawerAboutIcon(),
            menuTemplate.getDrawerGalleryIcon(),
            menuTemplate.getDrawerChatIcon(),
            menuTemplate.getDrawerMySettingsIcon(),
            menuTemplate.getDrawerBookingIcon(),
            menuTemplate.getDrawerEventIcon(),
            menuTemplate.getDrawerTourIcon(),
            menuTemplate.getDrawerAddonIcon())

        val drawerItems = ArrayList<DrawerItem>()

        // When an app id is stored, a back-to-admin entry goes first in the list. It has no menu
        // type and -1 for both id and counter, and its action clears the controller's cache and
        // finishes the activity.
        if (menuController.appIdStorage.isStored()) {
            val backToAdminText = activity.getString(R.string.BACK_TO_ADMIN)
            drawerItems.add(DrawerItem(menuTemplate.getDrawerBackToAdminIcon(), backToAdminText, null, -1, -1,
                    Runnable {
                        menuController.disposeCache()
                        activity.finish()
                    }))
        }
        for (menuItemData in menuController.menuConfigStorage.navigationItems) {
            val menuType = menuItemData.component1()
            val title = menuItemData.component2()
            val id = menuItemData.component3()
            // Settings are reached through their own container, not the list
            if (menuType == NavigationItem.MenuType.MY_SETTINGS) {
                continue
            }
            // Each menu type's ordinal must fall within the eleven icons above, in enum order, or
            // the lookup fails or picks the wrong icon.
            val icon = drawable[menuType.ordinal]
            // The counter is read from the same config for every entry, so each item gets the
            // current unread count.
            val counter = menuController.unreadMessagesConfig.getUnreadCounter()
            val runnable = menuController.navigationController.getDrawerRunnables(menuType, id, true)
            drawerItems.add(DrawerItem(icon, title, menuType, id, counter, runnable))
        }

        val navigationDrawerAdapter = DrawerAdapter(drawerItems, menuController)
        recyclerView.adapter = navigationDrawerAdapter

        val hideButton = activity.findViewById<ImageView>(R.id.drawer_hide_icon)
        // The hide icon closes the sliding root menu, not the locked DrawerLayout.
        hideButton.setOnClickListener { slidingRootNav.closeMenu() }

        val settingsContainer = activity.findViewById<LinearLayout>(R.id.settings_container)
        val settingsId = menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS)
        // With no settings entry in the config, the settings container is hidden; otherwise a
        // click runs the settings action with the id that was found.
        if (settingsId == null) {
            settingsContainer.visibility = View.GONE
        } else {
            settingsContainer.setOnClickListener {
                Timber.d("onSettingsClick")
                menuController.navigationController.getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS, settingsId, true).run()
            }
        }

        val logOutContainer = activity.findViewById<LinearLayout>(R.id.logout_container)
        logOutContainer.setOnClickListener {
            Timber.d("onLogoutClick")
            slidingRootNav.closeMenu()
            menuController.navigationController.goLogOut()
            menuController.navigationController.goHomePage()
        }

        val drawerState = BlueberryNavigationDrawerState(navigationDrawerAdapter, logOutContainer, menuController)
        // Refreshing right away sets logout visibility from the current account before the drawer
        // is first shown.
        drawerState.refreshUserProfile()
        return drawerState
    }
}
