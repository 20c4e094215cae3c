/*
 * Pairs the wish-list screen with its presenter: the presenter loads pages of wishes and deletes
 * wishes, then answers through the view's callbacks with a page, the removed item or an error.
 */
package com.ralvevex.app11092.fragment.history.mywishlist

import androidx.annotation.StringRes
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.BasePaginationListView
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.history.WishModel

interface MyWishListContract {

    interface View : BasePaginationListView {

        fun onProductRemovedFromWishList(model: WishModel)

        /**
         * isPagination echoes the flag of the request, so the view can tell a follow-up page from
         * a fresh first page.
         */
        fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>,
                                                   isPagination: Boolean)

        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestDeleteFromWishList(model: WishModel)

        abstract fun requestWishesPaginationInfo(isPagination: Boolean)
    }
}
