/*
 * Pairs a loyalty view that receives the loaded list with an abstract BasePresenter that is asked
 * to load it.
 */
package com.ralvevex.app11092.fragment.history.myloyalty

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.account.MyLoyaltyModel

interface MyLoyaltyContract {

    interface View {

        fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyLoyaltyList()
    }
}
