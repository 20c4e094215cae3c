package com.ralvevex.app11092.model.settings

/**
 * [bookingInterval]: minutes between the start times offered for booking.
 */
class BookingConfig(val bookingInterval: Int = 30)
