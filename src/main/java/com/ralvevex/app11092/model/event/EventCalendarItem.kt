package com.ralvevex.app11092.model.event

import org.joda.time.LocalDateTime

/**
 * A day of the events calendar and whether anything happens on it.
 */
class EventCalendarItem(val day: LocalDateTime = LocalDateTime(0), val isEventsExists: Boolean = false)
