/*
 * Links the purchase history list to its presenter. The presenter requests pages of purchases, and
 * the view gets each page with the flag it was requested with, or an error given as a string
 * resource id or a message.
 */
package com.ralvevex.app11092.fragment.history.mypurchaselist

import androidx.annotation.StringRes
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.BasePaginationListView
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.shop.purchase.purchasemodel.PurchaseModel

interface MyPurchaseListContract {

    interface View : BasePaginationListView {

        /**
         * isPagination repeats the request's flag, so the view can tell a first page from a later
         * one.
         */
        fun onPurchasesReceived(response: PaginationResponse<PurchaseModel>, isPagination: Boolean)

        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * False restarts from the first page; true continues after the last purchase received.
         */
        abstract fun requestPurchases(isPagination: Boolean)
    }
}
