package com.ralvevex.app11092.model.booking

import com.ralvevex.app11092.model.shop.purchase.PurchaseResponse

/**
 * Answer of POST v2/bookings/CreateBookingsWithInfo: what to put in the device calendar, and the
 * payment to run, if any.
 */
class BookingConfirmResponse(
        val bookingConfirmInfo: BookingConfirmInfo? = null,
        val purchaseResponse: PurchaseResponse? = null)
