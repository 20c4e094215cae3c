/*
 * Forwards a request for one purchase's details to the account repository and routes the outcome
 * back to the view: a non-null purchase model goes to onPurchaseReceived, and a failure's code and
 * message go to showErrorToast.
 */
package com.ralvevex.app11092.fragment.history.mypurchaseinfo

import com.ralvevex.app11092.component.network.repository.MyAccountRepository
import com.ralvevex.app11092.model.shop.purchase.purchasemodel.PurchaseModel
import timber.log.Timber

class BaseMyPurchaseInfoPresenter(private val view : BaseMyPurchaseInfoContract.View,
                                  private val myAccountRepository: MyAccountRepository)
    : BaseMyPurchaseInfoContract.Presenter() {

    override fun requestPurchaseProduct(purchaseId: Int) {
        Timber.d("requestPurchaseProduct")
        // A null purchase model is dropped, so the view receives neither data nor an error in that
        // case.
        myAccountRepository.getMyPurchaseProduct(purchaseId, coroutineContext,
                { purchaseProduct: PurchaseModel? -> purchaseProduct?.let { view.onPurchaseReceived(it) } },
                { code: Int?, message: String? -> view.showErrorToast(code, message) }
        )
    }
}
