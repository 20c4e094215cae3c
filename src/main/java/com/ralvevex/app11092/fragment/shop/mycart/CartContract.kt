/*
 * Contract between the cart screen and its presenter: the view shows error toasts and flips a
 * product's wish state by id, and the presenter sends wish-list add or remove requests by id.
 */
package com.ralvevex.app11092.fragment.shop.mycart

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled

interface CartContract {

    interface View : OnDrawerOptionEnabled {
        fun showErrorToast(errorId: Int?, errorMsg: String?)
        fun toggleWishListButton(productId: Int)
    }

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestAddToWishList(productId: Int)

        internal abstract fun requestRemoveFromWishList(productId: Int)

    }

}
