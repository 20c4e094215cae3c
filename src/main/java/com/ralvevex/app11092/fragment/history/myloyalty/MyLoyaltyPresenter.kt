/*
 * Loyalty presenter that keeps the view and menu controller passed to its constructor.
 */
package com.ralvevex.app11092.fragment.history.myloyalty

import com.ralvevex.app11092.activity.menu.MenuController

import timber.log.Timber

class MyLoyaltyPresenter(private val mView: MyLoyaltyContract.View, private val menuController: MenuController) : MyLoyaltyContract.Presenter() {

    override fun requestMyLoyaltyList() {
        Timber.d("requestMyNotificationList")
    }
}
