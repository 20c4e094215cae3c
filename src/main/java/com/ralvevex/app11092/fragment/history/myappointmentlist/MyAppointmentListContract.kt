/*
 * Defines the appointment-history screen's two sides: a View that takes a page of appointments, a
 * finished decline, or an error given as a string resource or text, and a Presenter that is asked
 * for pages and for declining a booking.
 */
package com.ralvevex.app11092.fragment.history.myappointmentlist

import androidx.annotation.StringRes

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.BasePaginationListView
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel

interface MyAppointmentListContract {

    interface View : BasePaginationListView {

        fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean)

        fun onAppointmentDeclined(appointment: AppointmentModel)

        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * The fragment passes false for the first load and for swipe refresh, and true when the
         * list is scrolled to the bottom for another page.
         */
        abstract fun requestMyAppointmentsPaginationInfo(isPagination: Boolean)

        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel)
    }
}
