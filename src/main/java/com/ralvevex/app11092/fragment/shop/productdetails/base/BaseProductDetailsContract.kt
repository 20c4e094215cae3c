/*
 * Defines the contract between the product details screen and its presenter. The presenter's
 * abstract requests load a product, build its dimensions and add it to or remove it from the
 * wishlist, and the view gets the results back through its callbacks.
 */
package com.ralvevex.app11092.fragment.shop.productdetails.base

import com.ralvevex.app11092.adapter.PhotosAdapter
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.shop.DimensionsModel
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.view.ItemPickerView

interface BaseProductDetailsContract {

    /**
     * Besides its own callbacks, the view must also handle photo clicks, drawer options and
     * dimension item selection through the inherited listener interfaces.
     */
    interface View : PhotosAdapter.OnPhotoClickedListener, OnDrawerOptionEnabled, ItemPickerView.OnDimensionItemSelected {

        fun onProductInfoReceived(product: ProductModel)
        fun toggleWishListButton()
        fun showErrorToast(errorId: Int?, errorMsg: String?)
        fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>)
    }

    /**
     * Each request returns nothing and reports back only through the view.
     */
    abstract class Presenter : BasePresenter() {

        abstract fun getDimensions(productModel: ProductModel)
        abstract fun requestAddToWishList(productId: Int)
        abstract fun requestRemoveFromWishList(productId: Int)
        abstract fun requestProductInfo(productId: Int)
    }
}
