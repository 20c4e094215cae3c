package com.ralvevex.app11092.model.booking

import org.joda.time.LocalDateTime

/**
 * The booked visit as an Android calendar event: title, start, end and the booking's reference
 * number.
 */
class BookingConfirmInfo(val referenceNumber: String? = null, val title: String? = null) {
    var startDate: LocalDateTime? = null
    var endDate: LocalDateTime? = null
}
