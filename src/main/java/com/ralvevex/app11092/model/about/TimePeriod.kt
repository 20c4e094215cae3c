package com.ralvevex.app11092.model.about

/**
 * Opening hours of one day: milliseconds since midnight, read in UTC.
 */
class TimePeriod(val start: Long = 0, val end: Long = 0)
