package com.ralvevex.app11092.model.history.appointment.appointmentmodel

import com.ralvevex.app11092.model.history.appointment.AppointmentService
import com.ralvevex.app11092.model.history.appointment.AppointmentStaff
import com.ralvevex.app11092.model.settings.Currency
import org.joda.time.LocalDateTime

/**
 * A booking of the user (My bookings). bookingInfoId is the list cursor and the detail id,
 * referenceNumber the id used to cancel. Prices are in currency, duration in minutes.
 */
class AppointmentModel(
        val bookingInfoId: Int = 0,
        val bookingId: Int = 0,
        val referenceNumber: String = "",
        var status: AppointmentStatus = AppointmentStatus.BOOKED,
        isAbleToCancel: Boolean = false,
        val appointmentServices: List<AppointmentService>? = null,
        val appointmentStaffs: List<AppointmentStaff>? = null,
        val price: Double = 0.0,
        val deposit: Double = 0.0,
        val discount: Double = 0.0,
        val duration: Int = 0) {

    @JvmField
    val isAbleToCancel: Boolean = isAbleToCancel

    lateinit var bookingDate: LocalDateTime
    lateinit var currency: Currency

    fun isAbleToCancel(): Boolean = isAbleToCancel
}

fun AppointmentModel.setStatusCancelled() {
    status = AppointmentStatus.CANCELLED
}
