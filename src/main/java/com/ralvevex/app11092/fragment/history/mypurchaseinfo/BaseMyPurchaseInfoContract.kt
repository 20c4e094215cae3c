/*
 * Pairs a view and presenter for one purchase's details: the presenter fetches a purchase by id
 * and answers with the model or an error, given as a string resource id or a message.
 */
package com.ralvevex.app11092.fragment.history.mypurchaseinfo

import androidx.annotation.StringRes
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.shop.purchase.purchasemodel.PurchaseModel

interface BaseMyPurchaseInfoContract {

    interface View : OnDrawerOptionEnabled {
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
        fun onPurchaseReceived(model: PurchaseModel)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestPurchaseProduct(purchaseId: Int)
    }
}
