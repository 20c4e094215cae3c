package com.ralvevex.app11092.model.booking

import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel

import com.ralvevex.app11092.model.shop.purchase.PurchaseResponse

/**
 * Answer of POST v2/bookings/CreateBookingsWithInfo: the booked appointment, which goes in the
 * device calendar, and the payment to run, if any.
 */
class BookingConfirmResponse(
        val bookingConfirmInfo: AppointmentModel? = null,
        val purchaseResponse: PurchaseResponse? = null)
