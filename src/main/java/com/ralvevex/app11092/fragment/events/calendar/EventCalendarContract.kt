/*
 * Defines the contract between the event calendar screen and its presenter. The view receives
 * filtered calendar items, the event list for a day, or an error with an optional id and message.
 * The presenter exposes three loaders keyed by a time in milliseconds.
 */
package com.ralvevex.app11092.fragment.events.calendar

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.model.event.EventCalendarItem
import com.ralvevex.app11092.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter

interface EventCalendarContract {

    interface View : OnDrawerOptionEnabled, EventCalendarRecyclerAdapter.OnCalendarEventItemClickListener {
        fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>)
        fun onLoadEventsSuccess(events: List<Event>)
        fun onLoadEventsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun loadEventsCalendar(timeInMillis: Long)
        abstract fun loadEventsByDate(timeInMillis: Long)
        /**
         * Loads both the calendar items and that day's events.
         */
        abstract fun loadEventsFullCalendar(timeInMillis: Long)
    }
}
