package com.ralvevex.app11092.model.booking.requestmodel

import org.joda.time.LocalDateTime

/**
 * Asks for the free times between from and to; serviceIds are the additional services.
 */
class CalendarRequestModel(val from: LocalDateTime, val to: LocalDateTime, val serviceIds: List<Int>, val isGroup: Boolean)
