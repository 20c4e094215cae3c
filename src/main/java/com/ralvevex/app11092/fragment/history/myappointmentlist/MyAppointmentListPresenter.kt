/*
 * Supports the appointment history list. It pages through the user's appointments with a cursor
 * kept between calls, and declines a booking by its reference number. Each result, or any error,
 * is reported to the view.
 */
package com.ralvevex.app11092.fragment.history.myappointmentlist

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel
import timber.log.Timber

class MyAppointmentListPresenter(private val view: MyAppointmentListContract.View,
                                 private val menuController: MenuController) : MyAppointmentListContract.Presenter() {

    /**
     * Paging cursor: the bookingInfoId of the last appointment received. Null asks for the first page.
     */
    private var lastId: Int? = null

    override fun requestMyAppointmentsPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyAppointmentsPaginationInfo")
        // A fresh request resets the cursor. For example, after pages ending at ids 40 and then
        // 20, a refresh asks with null and the next page asks with 20.
        lastId = if (isPagination) lastId else null
        // A null response returns early without calling the view, neither the success callback nor
        // hideLoading.
        menuController.myAccountRepository.getMyAppointmentPaginationInfo(lastId, coroutineContext, { response ->
            response ?: return@getMyAppointmentPaginationInfo
            // Advanced only on a non-empty page, so an empty page keeps the previous cursor.
            response.data.lastOrNull()?.let { lastId = it.bookingInfoId }
            view.onAppointmentPaginationInfoRequestSuccess(response, isPagination)
            view.hideLoading()
        }, { errorId, errorMsg ->
            view.showErrorToast(errorId, errorMsg)
            view.hideLoading()
        })
    }

    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking ${appointmentModel.referenceNumber}")
        // On success the view gets back the same model that was declined. Errors go to
        // showErrorToast.
        menuController.bookingRepository.declineBooking(appointmentModel.referenceNumber, coroutineContext,
                { view.onAppointmentDeclined(appointmentModel) }, view::showErrorToast)
    }
}
