package com.ralvevex.app11092.view.navigationdrawer

import android.app.Activity
import android.graphics.Color
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar

/**
 * The menu's drawer toggle for one toolbar: the hamburger/arrow on the toolbar that opens and
 * closes the start drawer of the menu's drawer layout and follows its slide. The arrow is white to
 * stay readable on the brand-coloured toolbars.
 */
open class ActionBarDrawerToggle(
        activity: Activity,
        drawerLayout: AnimationSpeedDrawerLayout,
        toolbar: Toolbar,
        @StringRes openDrawerContentDescRes: Int,
        @StringRes closeDrawerContentDescRes: Int
) : androidx.appcompat.app.ActionBarDrawerToggle(activity, drawerLayout, toolbar,
        openDrawerContentDescRes, closeDrawerContentDescRes) {

    init {
        drawerArrowDrawable.color = Color.WHITE
    }
}
