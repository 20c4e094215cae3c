/*
 * Defines the two sides of the booking category screen. The presenter loads categories and
 * supplies a title. The view takes the results through success or error callbacks and also acts as
 * the pull-to-refresh listener and a drawer option holder.
 */
package com.ralvevex.app11092.fragment.booking.category

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.booking.BookingCategory

interface BookingCategoryContract {

    abstract class Presenter : BasePresenter() {
        abstract fun requestBookingCategories()
        abstract fun serverTitle(): String?
    }

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>)
        /**
         * Either argument may be null; the implementing fragment passes both on to showErrorToast.
         */
        fun onRequestBookingCategoriesError(@StringRes errorId: Int?, errorMsg: String?)
    }
}
