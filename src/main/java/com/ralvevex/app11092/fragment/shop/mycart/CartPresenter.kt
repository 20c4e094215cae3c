/*
 * Sends wishlist add and remove requests for cart items through the shop repository, running them
 * in the presenter's coroutine context. Success callbacks do nothing. On failure the view shows an
 * error toast and toggles that item's wishlist button.
 */
package com.ralvevex.app11092.fragment.shop.mycart

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.ShopRepository
import com.ralvevex.app11092.model.shop.ProductIdModel

class CartPresenter(private val view: CartContract.View, menuController: MenuController) : CartContract.Presenter() {

    /**
     * Read once at construction from the menu controller and shared by both requests.
     */
    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestAddToWishList(productId: Int) {
        shopRepository.addProductToWishlist(ProductIdModel(productId), coroutineContext, { },
            { responseCode, responseText ->
                view.showErrorToast(responseCode, responseText)
                view.toggleWishListButton(productId)
            })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        shopRepository.deleteProductFromWishlist(productId, coroutineContext,
            {  },
            { responseCode, responseText ->
                view.showErrorToast(responseCode, responseText)
                view.toggleWishListButton(productId)
            })
    }

}
