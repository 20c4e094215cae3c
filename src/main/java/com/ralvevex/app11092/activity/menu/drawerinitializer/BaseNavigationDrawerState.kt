/*
 * Base class for navigation drawer states. Subclasses supply refreshUserProfile and can show or
 * hide the log-out view. Counter updates are forwarded to the drawer adapter and silently dropped
 * when no adapter was given.
 */
package com.ralvevex.app11092.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app11092.util.extension.android.setVisible

abstract class BaseNavigationDrawerState (
    private val adapter: DrawerAdapter?,
    private val logOutView: View
){
    abstract fun refreshUserProfile()

    protected fun setLogOutVisibility(isVisible: Boolean) {
        logOutView.setVisible(isVisible)
    }

    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
        adapter?.updateItemCounter(itemType, counter)
    }
}
