/*
 * Connects the product list view to the shop repository taken from the menu controller. Each
 * request runs in the presenter's coroutine context and calls back into the view. Product pages go
 * to one of two view callbacks depending on the pagination flag. Wish list changes report only
 * failures, and after a failure the view's button is toggled back.
 */
package com.ralvevex.app11092.fragment.shop.productlist

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.ShopRepository
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.shop.ProductIdModel
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import timber.log.Timber

class ProductListPresenter(private val view: ProductListContract.View, menuController: MenuController) :
    ProductListContract.Presenter() {

    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean) {
        Timber.d("requestProductsListByCategory $categoryId")
        // For example, isPagination true sends the page to onGetPaginationProducts, and false
        // sends it to onProductsReceived. Errors go to onErrorReceived in both cases.
        shopRepository.getShopCategoryProducts(categoryId, lastItemId, getCoroutineContext(), { products ->
            if (isPagination) view.onGetPaginationProducts(products) else view.onProductsReceived(products)
        },
        { errorId, errorMsg ->
            view.onErrorReceived(errorId, errorMsg)
        })
    }

    override fun requestAddToWishList(product: ProductModel) {
        // Adding sends the product id wrapped in a model, while removal passes the raw id.
        val model = ProductIdModel(product.id)
        shopRepository.addProductToWishlist(model, getCoroutineContext(), {
            //no response received
        },
        { errorId, errorMsg ->
            view.onErrorReceived(errorId, errorMsg)
            // Toggling on failure reverts the wish list state shown for this product. A success
            // needs no view update.
            view.toggleWishListButton(product)
        })
    }

    override fun requestRemoveFromWishList(product: ProductModel) {
        shopRepository.deleteProductFromWishlist(product.id, getCoroutineContext(), {
            //no response received
        },
        { errorId, errorMsg ->
            view.onErrorReceived(errorId, errorMsg)
            view.toggleWishListButton(product)
        })
    }
}
