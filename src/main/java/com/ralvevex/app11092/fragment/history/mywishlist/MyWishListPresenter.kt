/*
 * Turns the fragment's requests into repository calls and routes each result back to the view,
 * keeping the paging cursor so the view only says first page or next.
 */
package com.ralvevex.app11092.fragment.history.mywishlist

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.history.WishModel
import timber.log.Timber

class MyWishListPresenter(private val view: MyWishListContract.View,
                          private val menuController: MenuController) : MyWishListContract.Presenter() {

    /**
     * wishId of the last item of the latest non-empty page; null asks the repository for the first
     * page.
     */
    private var lastId: Int? = null

    override fun requestDeleteFromWishList(model: WishModel) {
        Timber.d("requestDeleteFromWishList, $model")
        menuController.shopRepository.deleteProductFromWishlist(model.productId, coroutineContext, {
            view.onProductRemovedFromWishList(model)
        }, view::showErrorToast)
    }

    override fun requestWishesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestWishesPaginationInfo")
        lastId = if (isPagination) lastId else null
        menuController.myAccountRepository.getMyWishListPaginationInfo(lastId, coroutineContext, {
            it ?: return@getMyWishListPaginationInfo
            // An empty page keeps the old cursor. For wishIds 12, 9, 7 the cursor becomes 7, and
            // the next paged request passes 7.
            if (!it.data.isNullOrEmpty()) {
                lastId = it.data?.last()?.wishId
            }
            view.onWishListPaginationInfoRequestSuccess(it, isPagination)
            view.hideLoading()
        }, { errorId, errorMsg ->
            view.showErrorToast(errorId, errorMsg)
            view.hideLoading()
        })
    }
}
