/*
 * Pairs the shop categories view with its presenter. The presenter takes a parent id. The view
 * receives either the category list or an error given as a string resource id and a message,
 * either of which may be null. The view is also the swipe-refresh listener and reports whether the
 * drawer is enabled.
 */
package com.ralvevex.app11092.fragment.shop.category

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.shop.ShopCategoryModel

interface ShopCategoriesContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onShopCategoriesRequestSuccess(categories: List<ShopCategoryModel>)
        fun onShopCategoriesRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * A null parentId asks for the top-level categories.
         */
        abstract fun requestShopCategories(parentId: Int?)
    }
}
