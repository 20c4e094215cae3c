/*
 * Forwards a request for shop categories to the shop repository, which is taken from the menu
 * controller at construction. The repository's result is routed back to the view's success or
 * error callback.
 */
package com.ralvevex.app11092.fragment.shop.category

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.ShopRepository
import timber.log.Timber

class ShopCategoriesPresenter(private val view: ShopCategoriesContract.View,
                              menuController: MenuController) : ShopCategoriesContract.Presenter() {

    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestShopCategories(parentId: Int?) {
        Timber.d("requestShopCategories")
        // parentId is passed through unchanged, null included, together with the presenter's
        // coroutineContext.
        this.shopRepository.getShopCategories(parentId,
                                              coroutineContext,
                                              view::onShopCategoriesRequestSuccess,
                                              view::onShopCategoriesRequestError)
    }
}
