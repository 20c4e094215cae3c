/*
 * Connects an AnimationSpeedDrawerLayout to the toolbar through an ActionBarDrawerToggle and
 * switches the toolbar between drawer mode and back-navigation mode. When the drawer opens, the
 * keyboard is hidden and a DrawerOpenedEvent is posted on the default EventBus. When it closes,
 * the OnMenuClosedListener passed in is notified. turnOn and turnOff extend the base controller's
 * versions: they change the drawer lock mode and choose who handles toolbar navigation taps.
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

import org.greenrobot.eventbus.EventBus

class DrawerActionBarController(
    activity: AppCompatActivity,
    private val mDrawer: AnimationSpeedDrawerLayout,
    toolbar: Toolbar,
    template: AbstractMenuTemplate,
    onMenuClosedListener: OnMenuClosedListener
) : BaseActionBarController(activity, toolbar, template), View.OnClickListener {

    init {
        // The toggle is stored in the inherited mDrawerToggle so that turnOn and turnOff below can
        // reach the same instance.
        mDrawerToggle = object : ActionBarDrawerToggle(activity, mDrawer, toolbar,
                R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER) {

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                activity.hideKeyboard()
                EventBus.getDefault().post(DrawerOpenedEvent())
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                onMenuClosedListener.onMenuClosed()
            }
        }
        // The onDrawerOpened and onDrawerClosed overrides only run because the toggle is
        // registered here as a drawer listener.
        mDrawer.addDrawerListener(mDrawerToggle)
        mDrawerToggle.syncState()
    }

    override fun turnOn() {
        super.turnOn()
        // In drawer mode this controller stops handling toolbar navigation taps.
        mDrawerToggle.setToolbarNavigationClickListener(null)
        // 0: drawer unlocked
        mDrawer.setDrawerLockMode(0)
    }

    override fun turnOff() {
        super.turnOff()
        // In back mode this controller handles the navigation tap, so onClick pops the fragment
        // back stack while the drawer stays locked.
        mDrawerToggle.setToolbarNavigationClickListener(this)
        // 1: drawer locked closed
        mDrawer.setDrawerLockMode(1)
    }

    override fun onClick(view: View) {
        // FragmentManager.popBackStack is asynchronous, so the visible fragment changes after this
        // returns.
        mActivity.supportFragmentManager.popBackStack()
    }
}
