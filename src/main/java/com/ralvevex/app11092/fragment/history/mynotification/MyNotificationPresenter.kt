/*
 * Presenter for the notification list; requestMyNotificationList writes a debug log, and the view
 * passed in is held as mView.
 */
package com.ralvevex.app11092.fragment.history.mynotification

import com.ralvevex.app11092.activity.menu.MenuController
import timber.log.Timber

class MyNotificationPresenter(
        private val mView: MyNotificationContract.View,
        menuController: MenuController
) : MyNotificationContract.Presenter() {

    override fun requestMyNotificationList() {
        Timber.d("requestMyNotificationList")
    }
}
