package com.ralvevex.app11092.model.booking.requestmodel

import org.joda.time.LocalDateTime

/**
 * One booked service; a null staffId lets the server choose.
 */
class BookingConfirmModel(val serviceId: Int, val staffId: Int?, val time: LocalDateTime)
