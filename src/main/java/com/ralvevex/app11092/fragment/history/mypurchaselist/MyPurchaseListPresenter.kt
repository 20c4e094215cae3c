/*
 * Fetches pages of the user's purchases from myAccountRepository, using the id of the last
 * purchase received as the cursor. A request that is not for another page resets the cursor to
 * null, so the first page comes back. Each reply moves the cursor on, then the view gets the page
 * or the error, followed by hideLoading.
 */
package com.ralvevex.app11092.fragment.history.mypurchaselist

import com.ralvevex.app11092.activity.menu.MenuController

class MyPurchaseListPresenter(private val view: MyPurchaseListContract.View,
                              private val menuController: MenuController) : MyPurchaseListContract.Presenter() {

    /**
     * Paging cursor: the id of the last purchase received; null means the first page.
     */
    private var lastId: Int? = null

    override fun requestPurchases(isPagination: Boolean) {
        lastId = if (isPagination) lastId else null
        menuController.myAccountRepository.getMyPurchaseProductsPaginationInfo(lastId, coroutineContext, { response ->
            response ?: return@getMyPurchaseProductsPaginationInfo
            response.data.lastOrNull()?.let { lastId = it.id }
            view.onPurchasesReceived(response, isPagination)
            view.hideLoading()
        }, { errorId, errorMsg ->
            view.showErrorToast(errorId, errorMsg)
            view.hideLoading()
        })
    }
}
