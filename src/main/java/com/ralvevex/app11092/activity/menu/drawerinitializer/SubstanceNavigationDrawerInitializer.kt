/*
 * Builds the Substance-style navigation drawer. It styles and widens the drawer panel and scales
 * the content view as the drawer slides. It inflates the drawer layout into the container, wires
 * the profile, settings, logout and close controls, and fills a RecyclerView with DrawerItems
 * built from the navigation config. Every action goes through the MenuController, which must be
 * the activity itself. The returned state holds the adapter, profile view and logout view for
 * later refreshes, and is refreshed once before it is returned.
 */
package com.ralvevex.app11092.activity.menu.drawerinitializer

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.DrawerItem
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.model.settings.brandgradient.colors
import com.ralvevex.app11092.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app11092.util.dp2px
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.ralvevex.app11092.view.substance.SubstanceDrawerUserProfileView
import timber.log.Timber

object SubstanceNavigationDrawerInitializer {

    /**
     * Casts the activity to MenuController, so an activity that does not implement it throws
     * ClassCastException here.
     */
    fun init(activity: Activity, drawer: AnimationSpeedDrawerLayout, drawerContainer: LinearLayout, fragmentContainer: View): BaseNavigationDrawerState {
        return SubstanceNavigationDrawerInitializer.init(activity, activity as MenuController, drawer, drawerContainer, fragmentContainer)
    }

    private fun init(activity: Activity, menuController: MenuController, drawer: AnimationSpeedDrawerLayout, drawerContainer: LinearLayout, fragmentContainer: View): BaseNavigationDrawerState {
        Timber.d("init")
        val resources = drawerContainer.resources
        drawerContainer.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors(menuController.brandGradient))
        var layoutParams = drawerContainer.layoutParams as AnimationSpeedDrawerLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The width fills the parent while the start edge is pulled 64dp (via dp2px) past the
        // drawer's edge. The cast requires drawerContainer to be a direct child of an
        // AnimationSpeedDrawerLayout.
        layoutParams.marginStart = -dp2px(resources, 64f)
        drawerContainer.layoutParams = layoutParams
        val scaleMax = 1.0f
        val scaleMin = 1.03f
        drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Linear in slideOffset: 0 (closed) gives scale 1.0, 0.5 gives 1.015 and 1 (open)
                // gives 1.03, so the content grows slightly as the drawer opens.
                val scaleValue = (scaleMax - (scaleMax - scaleMin) * slideOffset)
                fragmentContainer.scaleX = scaleValue
                fragmentContainer.scaleY = scaleValue
                // This runs on every slide callback, so the keyboard is hidden as soon as a drag
                // starts.
                activity.hideKeyboard()
            }
        })
        drawer.resetAnimationDuration()
        val userProfileView: SubstanceDrawerUserProfileView?
        val logoutButton: View
        // With attachToRoot true, inflate returns drawerContainer itself, so the bare findViewById
        // calls search it. The return inside this block returns from init.
        LayoutInflater.from(activity).inflate(R.layout.content_navigation_drawer_substance, drawerContainer, true).run {

            userProfileView = findViewById<SubstanceDrawerUserProfileView>(R.id.user_profile)
            // The header is shown and clickable only when the config allows a profile. Its click
            // asserts that a MY_ACCOUNT item exists and throws if none does.
            if (menuController.menuConfigStorage.menuConfig.isProfileAvailable) {
                userProfileView!!.visibility = View.VISIBLE
                userProfileView.setMenuController(menuController)
                userProfileView.setOnClickListener {
                    menuController.navigationController.getDrawerRunnables(NavigationItem.MenuType.MY_ACCOUNT,
                        menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_ACCOUNT)!!, true).run()
                }
            }
            logoutButton = findViewById(R.id.log_out_button)
            logoutButton.setOnClickListener { LoggedUserSessionHelper.logOutUser(menuController.accountManager) }
            val recycler = findViewById<RecyclerView>(R.id.navigation_recycler)
            recycler!!.setHasFixedSize(true)
            val layoutManager = LinearLayoutManager(activity)
            recycler.layoutManager = layoutManager
            val drawerItems = ArrayList<DrawerItem>()
            val navigationItems = menuController.menuConfigStorage.navigationItems
            val menuTemplate = menuController.menuTemplate
            // Icons are indexed by MenuType ordinal, so this order must follow the MenuType
            // declaration. An ordinal past the last entry throws ArrayIndexOutOfBoundsException.
            val drawerIconsResId = arrayOf(menuTemplate.getDrawerFeedIcon(), menuTemplate.getDrawerShopIcon(), menuTemplate.getDrawerMyProfileIcon(), menuTemplate.getDrawerAboutIcon(), menuTemplate.getDrawerGalleryIcon(),
                    menuTemplate.getDrawerChatIcon(), menuTemplate.getDrawerMySettingsIcon(), menuTemplate.getDrawerBookingIcon(), menuTemplate.getDrawerEventIcon(), menuTemplate.getDrawerTourIcon(),
                    menuTemplate.getDrawerAddonIcon())
            // When an app id is stored, a back-to-admin entry goes first, with no menu type and -1
            // ids. Its action clears the controller's cache and finishes the activity.
            if (menuController.appIdStorage.isStored) {
                drawerItems.add(DrawerItem(menuTemplate.getDrawerBackToAdminIcon(), resources.getString(R.string.BACK_TO_ADMIN), null, -1, -1, Runnable {
                            menuController.disposeCache()
                            activity.finish()
                }))
            }
            // Settings and account entries are left out of the list. Every other item gets the
            // same unread counter and a runnable from the navigation controller.
            for (navigationItem in navigationItems) {
                when (navigationItem.menuType) {
                    NavigationItem.MenuType.MY_SETTINGS ->  continue
                    NavigationItem.MenuType.MY_ACCOUNT -> continue
                    else -> {}
                }
                drawerItems.add(DrawerItem(drawerIconsResId[navigationItem.menuType.ordinal],
                        navigationItem.label, navigationItem.menuType, navigationItem.id,
                        menuController.unreadMessagesConfig.unreadCounter,
                        menuController.navigationController.getDrawerRunnables(navigationItem.menuType, navigationItem.id, true)))
            }
            val adapter = DrawerAdapter(drawerItems, menuController)
            recycler.adapter = adapter

            findViewById<ImageView>(R.id.drawer_hide_icon).setOnClickListener { drawer.closeDrawer(GravityCompat.START) }
                // This is looked up in the activity, not the drawer layout. It is hidden when the
                // config has no MY_SETTINGS item; otherwise it opens that item.
                val settingsButton = activity.findViewById<FrameLayout>(R.id.settings_button)
                val settingsId = menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS)
                if (settingsId == null) {
                    settingsButton!!.visibility = View.GONE
                } else {
                    settingsButton!!.setOnClickListener {
                        Timber.d("onSettingsClick")
                        menuController.navigationController.getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS, settingsId, true).run()
                    }
                }

            // The click closes the drawer, then logs out, then goes to the home page, in that
            // order.
            activity.findViewById<FrameLayout>(R.id.log_out_button).setOnClickListener {
                Timber.d("onLogoutClick")
                drawer.closeDrawer(GravityCompat.START)
                menuController.navigationController.goLogOut()
                menuController.navigationController.goHomePage()
            }

            // Refreshing here makes the header and logout view match the stored account from the
            // start.
            val resultState = SubstanceNavigationDrawerState(adapter, userProfileView, logoutButton, menuController)
            resultState.refreshUserProfile()
            return resultState
        }
    }
}
