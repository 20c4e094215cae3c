/*
 * Builds the violet-style navigation drawer inside an activity that must implement MenuController.
 * Construction inflates the drawer layout into the container, reads the violet template and the
 * navigation configuration from the menu controller, and fills a RecyclerView with one entry per
 * configured item. It also wires the hide, logout and settings buttons. Drawer slide events feed
 * an AnimationController, which shares the list's layout manager and also receives the wave
 * background. All setup runs in init, and prepareState builds a separate state object around the
 * logout button.
 */
package com.ralvevex.app11092.activity.menu.drawerinitializer

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.DrawerItem
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.model.template.violet.VioletMenuTemplate
import com.ralvevex.app11092.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app11092.util.dp2px
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.util.extension.android.inflateAndAttach
import com.ralvevex.app11092.util.extension.android.isRtl
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.view.animation.BendDirection
import com.ralvevex.app11092.view.animation.WaveBackgroundView
import com.ralvevex.app11092.view.navigationdrawer.AnimationSpeedDrawerLayout

import timber.log.Timber

class VioletNavigationDrawerInitializer(private val activity: Activity,
                                        private val drawer: AnimationSpeedDrawerLayout,
                                        private val drawerContainer: LinearLayout) {

    private val template: VioletMenuTemplate
    private val hideDrawerBtn: ImageView
    private val logoutBtn: View
    private val settingsBtn: TextView
    private val linearLayoutManager: LinearLayoutManager
    private val animationController: AnimationController
    val menuController: MenuController

    /**
     * Inflation must come first, because every later findViewById searches the inflated layout.
     * Both casts throw ClassCastException if the activity is not a MenuController or its template
     * is not a VioletMenuTemplate.
     */
    init {
        drawerContainer.inflateAndAttach(R.layout.content_navigation_drawer_violet)
        menuController = activity as MenuController
        template = menuController.menuTemplate as VioletMenuTemplate

        hideDrawerBtn = drawerContainer.findViewById(R.id.drawer_hide_icon)
        logoutBtn = drawerContainer.findViewById(R.id.log_out_button)
        settingsBtn = drawerContainer.findViewById(R.id.settingsButton)
        linearLayoutManager = LinearLayoutManager(activity)
        // The same layout manager is given to the RecyclerView in setupDrawerItems. The logout and
        // settings views, the wave background and the activity's RTL flag go to the controller at
        // construction.
        animationController = AnimationController(linearLayoutManager,
                listOf(logoutBtn, settingsBtn),
                drawerContainer.findViewById<WaveBackgroundView>(R.id.waveBackground),
                activity.isRtl())

        setupDrawerView()
        setupFragmentContainerParallax()

        setupDrawerItems()
        setupSpecialButtons()

        setupCommonButton(settingsBtn, NavigationItem.MenuType.MY_SETTINGS)

        drawerContainer.findViewById<View>(R.id.userNameHolder).setBackgroundColor(menuController.brandColor)
        drawerContainer.findViewById<View>(R.id.waveBackground).setBackgroundColor(menuController.brandColor)
    }

    /**
     * The button stays visible only if the stored navigation items contain one of the given type,
     * and a click runs that item's drawer runnable. With no match the button is hidden and gets no
     * listener.
     */
    private fun setupCommonButton(button: TextView, menuType: NavigationItem.MenuType) {
        val item = menuController.menuConfigStorage.navigationItems.find { it -> it.type == menuType }
        if (item != null) {
            button.setOnClickListener { menuController.navigationController.getDrawerRunnables(item.type, item.itemId, true).run() }
        } else {
            button.setVisible(false)
        }
    }

    /**
     * The state is created without an adapter and refreshed at once, so logout visibility matches
     * the stored account at that moment.
     */
    fun prepareState(): VioletNavigationDrawerState = VioletNavigationDrawerState(null, drawerContainer.findViewById(R.id.log_out_button), menuController).apply { refreshUserProfile() }

    private fun setupSpecialButtons() {
        hideDrawerBtn.setOnClickListener { drawer.closeDrawer(Gravity.START) }

        // The drawer is closed before navigating, then logout runs before the home page is opened.
        logoutBtn.setOnClickListener {
            drawer.closeDrawer(Gravity.START)
            with(menuController.navigationController) {
                goLogOut()
                goHomePage()
            }
        }
    }

    private fun setupDrawerItems() {
        val navigationItems = menuController.menuConfigStorage.navigationItems
        // Settings has its own button, so it is left out of the list
        val exclude = setOf(NavigationItem.MenuType.MY_SETTINGS)
        val drawerItems = ArrayList<DrawerItem>()
        // When an app id is stored, a back-to-admin entry goes first in the list. It has no menu
        // type and -1 for item id and counter, and its action clears the menu cache and finishes
        // the activity.
        if (menuController.appIdStorage.isStored) {
            drawerItems.add(DrawerItem(template.getDrawerBackToAdminIcon(),
                    drawerContainer.resources.getString(R.string.BACK_TO_ADMIN),
                    null,
                    -1,
                    -1,
                    Runnable {
                        menuController.disposeCache()
                        activity.finish()
                    }))
        }
        // Every entry gets the same unread counter value from the controller. For example, items
        // FEED, MY_SETTINGS, CHAT with an app id stored give: back-to-admin, FEED, CHAT.
        drawerItems.addAll(navigationItems.filterNot { exclude.contains(it.type) }.map {
            DrawerItem(getDrawerIcon(it.type),
                    it.name,
                    it.type,
                    it.itemId,
                    menuController.unreadMessagesConfig.unreadCounter,
                    menuController.navigationController.getDrawerRunnables(it.type, it.itemId, true))
        })

        drawerContainer.findViewById<RecyclerView>(R.id.navigation_recycler).apply {
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            adapter = DrawerAdapter(drawerItems, menuController)
        }
    }

    /**
     * Because the when is used as a value it must cover every menu type, so a new type needs a
     * branch here. TOURS and ADDONS share the add-on icon.
     */
    @DrawableRes private fun getDrawerIcon(type: NavigationItem.MenuType) = with(template) {
        when (type) {
            NavigationItem.MenuType.FEED -> getDrawerFeedIcon()
            NavigationItem.MenuType.SHOP -> getDrawerShopIcon()
            NavigationItem.MenuType.MY_ACCOUNT -> getDrawerMyProfileIcon()
            NavigationItem.MenuType.ABOUT -> getDrawerAboutIcon()
            NavigationItem.MenuType.GALLERY -> getDrawerGalleryIcon()
            NavigationItem.MenuType.CHAT -> getDrawerChatIcon()
            NavigationItem.MenuType.MY_SETTINGS -> getDrawerMySettingsIcon()
            NavigationItem.MenuType.BOOKING -> getDrawerBookingIcon()
            NavigationItem.MenuType.EVENTS -> getDrawerEventIcon()
            NavigationItem.MenuType.TOURS -> getDrawerAddonIcon()
            NavigationItem.MenuType.ADDONS -> getDrawerAddonIcon()
        }
    }

    private fun setupFragmentContainerParallax() {
        drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // While the drawer still counts as open (it is closing) the bend is START,
                // otherwise END. Every slide also hides the keyboard.
                animationController.bendDirection = if (drawer.isDrawerOpen(Gravity.START)) BendDirection.START else BendDirection.END
                animationController.drawerOffset = slideOffset
                Timber.d("current offset- " + slideOffset)
                activity.hideKeyboard()
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // Pins the offset to exactly 1 once fully opened, whatever the last slide value
                // was.
                animationController.drawerOffset = 1f
            }
        })
    }

    /**
     * The cast requires the container to be a direct child of AnimationSpeedDrawerLayout. A
     * full-width container with a negative 64dp start margin extends 64dp beyond the start edge.
     */
    private fun setupDrawerView() = drawerContainer.run {
        layoutParams = (layoutParams as AnimationSpeedDrawerLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            marginStart = -resources.dp2px(64f)
        }
        drawer.setAnimationDuration(400)
    }
}
