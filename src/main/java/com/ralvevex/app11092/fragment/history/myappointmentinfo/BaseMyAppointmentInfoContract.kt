package com.ralvevex.app11092.fragment.history.myappointmentinfo

import androidx.annotation.StringRes
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel

/**
 * Screen contract: the fragment implements View and the presenter reports results back through it.
 */
interface BaseMyAppointmentInfoContract {

    interface View : OnDrawerOptionEnabled {
        /**
         * Either argument may be null, so an implementation must handle a resource id, a message,
         * or both.
         */
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
        fun onAppointmentReceived(response: AppointmentModel)
        fun onAppointmentDeclined(appointmentModel: AppointmentModel)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestAppointmentInfo(appointmentId: Int)
        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel)
    }

}
