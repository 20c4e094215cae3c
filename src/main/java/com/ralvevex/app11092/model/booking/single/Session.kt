package com.ralvevex.app11092.model.booking.single

import com.ralvevex.app11092.model.booking.Staff
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import org.joda.time.LocalDateTime

/**
 * A free period of one staff member for one service.
 */
data class Session(val startTime: LocalDateTime, val endTime: LocalDateTime, val staff: Staff, val service: BookingService)
