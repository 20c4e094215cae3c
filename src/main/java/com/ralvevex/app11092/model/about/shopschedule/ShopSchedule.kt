package com.ralvevex.app11092.model.about.shopschedule

import com.ralvevex.app11092.model.about.DailySchedule

/**
 * The week's opening hours of a business whose clock is [timeOffsetInHours] ahead of UTC.
 */
class ShopSchedule(val timeOffsetInHours: Int = 0, private val dailySchedules: List<DailySchedule> = emptyList()) {
    fun getDailySchedules(): List<DailySchedule> = dailySchedules
}
