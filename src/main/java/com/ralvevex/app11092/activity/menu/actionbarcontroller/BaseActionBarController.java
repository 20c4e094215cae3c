/*
 * Switches the toolbar between a drawer-menu mode and an up-arrow mode, using the drawer toggle,
 * the activity's support action bar and the menu template. turnOn and turnOff set the same two
 * flags to opposite values, then resync the toggle.
 */
package com.ralvevex.app11092.activity.menu.actionbarcontroller;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvevex.app11092.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app11092.view.navigationdrawer.ActionBarDrawerToggle;

public class BaseActionBarController {

    protected final AppCompatActivity mActivity;
    protected final Toolbar mToolbar;
    /**
     * Unlike the other fields, this one is not final and the constructor does not set it, so it
     * must be assigned before turnOn or turnOff is called.
     */
    protected ActionBarDrawerToggle mDrawerToggle;
    protected final AbstractMenuTemplate mTemplate;

    BaseActionBarController(AppCompatActivity activity, Toolbar toolbar, AbstractMenuTemplate template) {
        mActivity = activity;
        mToolbar = toolbar;
        mTemplate = template;
    }

    @CallSuper
    public void turnOn() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDrawerToggle.syncState();
        // An id of 0 leaves the icon as syncState left it. Any other id is set after the sync, so
        // it is the last change made here.
        int iconId = mTemplate.drawerIconId();
        if (iconId != 0)
            mToolbar.setNavigationIcon(iconId);
    }

    @CallSuper
    public void turnOff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerToggle.syncState();
    }

    public interface OnMenuClosedListener {
        void onMenuClosed();
    }
}
