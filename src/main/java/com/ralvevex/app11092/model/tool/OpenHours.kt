package com.ralvevex.app11092.model.tool

import com.ralvevex.app11092.model.about.shopschedule.ShopSchedule
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Whether the business is open now on its own clock, [timeOffsetInHours] ahead of UTC: the time of
 * day falls in a period of today's schedule. A period ending before it starts runs past midnight.
 */
fun isOpenNow(shopSchedule: ShopSchedule, timeOffsetInHours: Int): Boolean {
    val now = DateTime.now(DateTimeZone.forOffsetHours(timeOffsetInHours))
    val time = now.millisOfDay.toLong()
    return shopSchedule.getDailySchedules()
            .filter { it.dayOfWeek == now.dayOfWeek }
            .flatMap { it.workingHours }
            .any { if (it.start < it.end) time >= it.start && time < it.end else time >= it.start || time < it.end }
}
