/*
 * Pairs the menu screen's presenter and view: the presenter handles locale, device-token
 * unregistering and cart persistence, and the view is simply a MenuController.
 */
package com.ralvevex.app11092.activity.menu

import android.content.Context
import com.ralvevex.app11092.base.fragment.BasePresenter

interface MenuContract {
    abstract class Presenter : BasePresenter() {

        abstract val canChangeAppLocale: Boolean

        abstract fun setAppLocale(baseContext: Context)

        abstract fun requestUnregisterDeviceToken(context: Context)

        abstract fun storeCart()

        abstract fun restoreCart()
    }

    interface View : MenuController
}
