/*
 * Request body that confirms a booking. It carries the appointment type, a comment, an optional
 * coupon code, the payment details and each booked service.
 */
package com.ralvevex.app11092.model.booking.requestmodel

import com.ralvevex.app11092.model.booking.AppointmentType
import com.ralvevex.app11092.model.booking.payment.BookingPaymentInfo

class BookingConfirmRequestModel(
        val appointmentType: AppointmentType,
        val comment: String,
        val coupon: String?,
        val paymentInfo: BookingPaymentInfo,
        val services: List<BookingConfirmModel>)
