/*
 * Drives a SlidingRootNav menu from the toolbar and builds an ActionBarDrawerToggle over the
 * drawer layout, but it reacts to the sliding layout's drag events rather than to drawer
 * callbacks. A drag that starts hides the keyboard. When a drag ends, a DrawerOpenedEvent is
 * posted on the default EventBus if the menu is open, or the OnMenuClosedListener is called if it
 * is closed. turnOn unlocks the menu and makes the navigation icon open it. turnOff locks the menu
 * and makes the icon pop the fragment back stack.
 */
package com.ralvevex.app11092.activity.menu.actionbarcontroller

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.view.navigationdrawer.ActionBarDrawerToggle
import com.ralvevex.app11092.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.callback.DragStateListener

import org.greenrobot.eventbus.EventBus

class SlidingActionBarController(
    activity: AppCompatActivity,
    drawer: AnimationSpeedDrawerLayout,
    private val mSlidingRoot: SlidingRootNav,
    toolbar: Toolbar,
    template: AbstractMenuTemplate,
    onMenuClosedListener: OnMenuClosedListener
) : BaseActionBarController(activity, toolbar, template) {

    init {
        mDrawerToggle = ActionBarDrawerToggle(activity, drawer, toolbar,
                R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER)
        mDrawerToggle.syncState()
        // Open and close reactions come from the sliding layout's drag state, because the toggle
        // is never added as a drawer listener here.
        mSlidingRoot.layout.addDragStateListener(object : DragStateListener {

            override fun onDragStart() {
                activity.hideKeyboard()
            }

            override fun onDragEnd(isMenuOpened: Boolean) {
                // The menu state is read from mSlidingRoot rather than from the isMenuOpened
                // argument, and the two independent checks judge the layout's state after the
                // drag.
                if (mSlidingRoot.isMenuOpened)
                    EventBus.getDefault().post(DrawerOpenedEvent())
                if (mSlidingRoot.isMenuClosed)
                    onMenuClosedListener.onMenuClosed()
            }
        })
    }

    override fun turnOn() {
        super.turnOn()
        mSlidingRoot.setMenuLocked(false)
        // Tapping the navigation icon opens the menu only while it is closed; otherwise the tap
        // does nothing.
        mToolbar.setNavigationOnClickListener { view: View? ->
            if (mSlidingRoot.isMenuClosed)
                mSlidingRoot.openMenu()
        }
    }

    override fun turnOff() {
        super.turnOff()
        // The menu is locked while a back-navigable screen is shown, and the navigation icon pops
        // the fragment back stack instead.
        mSlidingRoot.setMenuLocked(true)
        mToolbar.setNavigationOnClickListener { view: View? ->
            mActivity.supportFragmentManager.popBackStack()
        }
    }
}
