/*
 * Paints the given drawable behind the calendar cell for the current day. That day is captured
 * once, when the decorator is built, so a decorator kept past midnight still marks the previous
 * date.
 */
package com.ralvevex.app11092.fragment.events.calendar

import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import java.util.Date

class CircleCalendarDecorator(private val icon: Drawable) : DayViewDecorator {

    private var currentDay = CalendarDay.from(Date())

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return day == currentDay
    }

    override fun decorate(view: DayViewFacade) {
        view.setBackgroundDrawable(icon)
    }

}
