/*
 * Defines the view-presenter pair for the notification list: the presenter is asked for the list
 * and hands results to the view's callback.
 */
package com.ralvevex.app11092.fragment.history.mynotification

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.account.mynotoficationmodel.MyNotificationModel

interface MyNotificationContract {

    interface View {
        fun onNotificationReceived(notifications: List<MyNotificationModel>)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyNotificationList()
    }
}
