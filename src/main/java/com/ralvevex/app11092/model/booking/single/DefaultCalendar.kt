package com.ralvevex.app11092.model.booking.single

import org.joda.time.LocalDateTime

/**
 * Free sessions per day for a single service.
 */
class DefaultCalendar(val days: List<Day> = emptyList()) {

    class Day(val sessions: List<Session> = emptyList()) {
        lateinit var date: LocalDateTime
    }
}
