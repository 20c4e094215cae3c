/*
 * Implements the product details presenter by forwarding requests to the shop repository taken
 * from the menu controller, passing the presenter's coroutine context along with success and
 * failure callbacks. Product info and errors go straight to the view. Dimensions are built
 * synchronously from the given product without any repository call. Wishlist changes ignore
 * success, while on failure they show the error and then toggle the wishlist button.
 */
package com.ralvevex.app11092.fragment.shop.productdetails.base

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.ProductIdModel
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.util.optionpicker.getDimensionsModels

import timber.log.Timber

class BaseProductDetailsPresenter(private val view: BaseProductDetailsContract.View,
                                  menuController: MenuController) : BaseProductDetailsContract.Presenter() {

    /**
     * Both product info and wishlist requests go through this repository.
     */
    private val requestManager = menuController.shopRepository

    override fun getDimensions(productModel: ProductModel) {
        view.onGetDimensionsSuccess(getDimensionsModels(productModel, emptyList()))
    }

    override fun requestProductInfo(productId: Int) {
        Timber.d("requestProductInfo")
        requestManager.getProductInfo(productId, getCoroutineContext(),
                onSuccess = { productModel -> view.onProductInfoReceived(productModel) },
                onFailed = { errorId, errorMsg -> view.showErrorToast(errorId, errorMsg) })
    }

    override fun requestAddToWishList(productId: Int) {
        // The failure branch toggles the wishlist button after the error toast, and success leaves
        // the view as it is; the remove request below follows the same pattern.
        requestManager.addProductToWishlist(ProductIdModel(productId), getCoroutineContext(),
                onSuccess = { Unit },
                onFailed = { errorId, errorMsg ->
                    view.showErrorToast(errorId, errorMsg)
                    view.toggleWishListButton()
                })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        requestManager.deleteProductFromWishlist(productId, getCoroutineContext(),
                onSuccess = { Unit },
                onFailed = { errorId, errorMsg ->
                    view.showErrorToast(errorId, errorMsg)
                    view.toggleWishListButton()
                })
    }
}
