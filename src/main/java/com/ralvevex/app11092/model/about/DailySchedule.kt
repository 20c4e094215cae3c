package com.ralvevex.app11092.model.about

/**
 * Opening hours of one weekday. [dayOfWeek] follows ISO (1 Monday … 7 Sunday); a day without
 * [workingHours] is closed.
 */
class DailySchedule(val dayOfWeek: Int = 1, val workingHours: List<TimePeriod> = emptyList())
