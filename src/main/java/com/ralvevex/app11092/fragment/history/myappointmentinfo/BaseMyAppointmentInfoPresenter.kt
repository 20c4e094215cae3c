package com.ralvevex.app11092.fragment.history.myappointmentinfo

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel
import timber.log.Timber

class BaseMyAppointmentInfoPresenter(private val view: BaseMyAppointmentInfoContract.View,
                                     private val menuController: MenuController
) : BaseMyAppointmentInfoContract.Presenter() {

    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking ${appointmentModel.referenceNumber}")
        // The decline request is keyed by the reference number, not the numeric id that was used
        // to load the appointment.
        menuController.bookingRepository.declineBooking(
                appointmentModel.referenceNumber,
                coroutineContext,
                { view.onAppointmentDeclined(appointmentModel) },
                view::showErrorToast
        )
    }

    override fun requestAppointmentInfo(appointmentId: Int) {
        Timber.d("requestAppointmentInfo$appointmentId")
        menuController.myAccountRepository.getMyAppointmentInfo(
                appointmentId,
                coroutineContext,
                { it?.let(view::onAppointmentReceived) },
                view::showErrorToast
        )
    }

}
