package com.ralvevex.app11092.model.booking.suggested

import com.ralvevex.app11092.model.booking.Staff
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import org.joda.time.LocalDateTime

/**
 * A start time for a service with its staff, followed by the services booked after it.
 */
class Combination(val combinations: List<Combination> = emptyList()) {
    lateinit var startTime: LocalDateTime
    lateinit var staff: Staff
    lateinit var service: BookingService
}
