package com.ralvevex.app11092.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.settings.brandgradient.colors
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

/**
 * Makes the screen's toolbar the menu activity's action bar (options menu, title) and hands it to
 * the menu, which puts the drawer toggle on it.
 */
fun initActionBar(menuController: MenuController, toolbar: Toolbar) {
    menuController.activity.setSupportActionBar(toolbar)
    menuController.initActionBar(toolbar)
}

/**
 * Essential style (Blueberry, Violet): brand-coloured toolbar with white text, and the status bar
 * (the system one and the screen's view under it) in the brand colour.
 */
fun initEssentialStyleToolbarAndStatusBar(menuController: MenuController, toolbar: Toolbar, statusBar: View) {
    val brandColor = menuController.brandColor
    toolbar.setBackgroundColor(brandColor)
    toolbar.setTitleTextColor(Color.WHITE)
    statusBar.setBackgroundColor(brandColor)
    menuController.activity.window.statusBarColor = brandColor
    initActionBar(menuController, toolbar)
}

/**
 * Substance style: the toolbar layout takes the brand gradient, and the toolbar in it shows white
 * text. The screen's title goes to the toolbar layout, so the toolbar starts without one rather
 * than with the activity's label.
 */
fun initSubstanceToolbar(menuController: MenuController, substanceToolbar: SubstanceToolbarLayout, toolbar: Toolbar) {
    substanceToolbar.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors(menuController.brandGradient))
    toolbar.setTitleTextColor(Color.WHITE)
    if (toolbar.title == null) toolbar.title = ""
    initActionBar(menuController, toolbar)
}

/**
 * A collapsing header: collapsed, it shows the brand colour behind the toolbar and the status bar.
 */
fun initCollapsingToolbar(menuController: MenuController, collapsingToolbarLayout: CollapsingToolbarLayout, toolbar: Toolbar) {
    val brandColor = menuController.brandColor
    collapsingToolbarLayout.setContentScrimColor(brandColor)
    collapsingToolbarLayout.setStatusBarScrimColor(brandColor)
    collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE)
    collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE)
    initActionBar(menuController, toolbar)
}
