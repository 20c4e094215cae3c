package com.ralvevex.app11092.model.booking

import org.joda.time.LocalDateTime

/**
 * A date the server suggests for the booking.
 */
class RecommendedDate {
    lateinit var date: LocalDateTime
}
