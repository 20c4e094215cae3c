/*
 * Defines the two sides of the product list screen. The presenter fetches a category's products
 * and changes the wish list, then reports back through the view callbacks. The view also takes
 * drawer option and swipe-to-refresh callbacks.
 */
package com.ralvevex.app11092.fragment.shop.productlist

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel

interface ProductListContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onProductsReceived(products: PaginationResponse<out ProductModel>)

        fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?)

        /**
         * Receives results of requests made with isPagination set to true, in place of
         * onProductsReceived.
         */
        fun onGetPaginationProducts(products: PaginationResponse<out ProductModel>)

        /**
         * The presenter calls this after a failed wish list change, so the view can flip the
         * button back.
         */
        fun toggleWishListButton(product: ProductModel)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * isPagination only chooses which view callback receives the result, and lastItemId is
         * passed unchanged to the repository.
         */
        internal abstract fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean)

        internal abstract fun requestAddToWishList(product: ProductModel)

        internal abstract fun requestRemoveFromWishList(product: ProductModel)
    }
}
