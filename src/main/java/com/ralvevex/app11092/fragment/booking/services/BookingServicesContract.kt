/*
 * Links the services screen to its presenter. The view asks for data through
 * requestBookingServices and receives results through the success or error callback. The presenter
 * holds the selected service and its additional service ids, which the view reads when it opens
 * the calendar.
 */
package com.ralvevex.app11092.fragment.booking.services

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.booking.bookingservice.BookingService

interface BookingServicesContract {

    abstract class Presenter : BasePresenter() {
        /**
         * The fragment compares taps against this id to ignore reselection of the current service.
         */
        abstract var serviceId: Int
        abstract val additionalServiceIds: MutableList<Int>

        abstract fun serverTitle(): String?
        abstract fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
        abstract fun clearAdditionalServices()
        abstract fun requestBookingServices()
    }

    /**
     * Extending OnRefreshListener makes every view its own pull-to-refresh handler.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>)
        /**
         * Both values are nullable and go straight to showErrorToast.
         */
        fun onRequestBookingServicesError(@StringRes errorId: Int?, errorMsg: String?)
    }
}
