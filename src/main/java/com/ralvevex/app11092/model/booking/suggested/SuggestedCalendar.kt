package com.ralvevex.app11092.model.booking.suggested

import org.joda.time.LocalDateTime

/**
 * Suggested service combinations per day, for a service booked with additional services.
 */
class SuggestedCalendar(val days: List<Day> = emptyList()) {

    class Day(val combinations: List<Combination> = emptyList()) {
        lateinit var date: LocalDateTime
    }
}
