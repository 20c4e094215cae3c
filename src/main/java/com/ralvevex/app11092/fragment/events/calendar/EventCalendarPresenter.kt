/*
 * Connects the event repository to the calendar view, passing repository callbacks straight
 * through to the view methods. Calendar items are reduced to those whose isEventsExists flag is
 * set. The full load zips both requests on the presenter's coroutineContext.
 */
package com.ralvevex.app11092.fragment.events.calendar

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.EventRepository
import com.ralvevex.app11092.util.extension.zip

class EventCalendarPresenter(private val view: EventCalendarContract.View,
    menuController: MenuController) :
    EventCalendarContract.Presenter() {

    private val eventRepository: EventRepository = menuController.eventRepository

    override fun loadEventsCalendar(timeInMillis: Long) {
        eventRepository.getEventsCalendar(timeInMillis, coroutineContext, { events ->
            view.onLoadEventsCalendarSuccess(events.filter { it.isEventsExists })
        }, view::onLoadEventsError)
    }

    override fun loadEventsByDate(timeInMillis: Long) {
        eventRepository.getEventByDate(timeInMillis, coroutineContext,
            view::onLoadEventsSuccess, view::onLoadEventsError)
    }

    override fun loadEventsFullCalendar(timeInMillis: Long) {
        // Both results arrive in one callback as a pair, with calendar items first and day events
        // second, so the view is updated in that order.
        zip(coroutineContext, eventRepository.getEventsCalendar(timeInMillis),
            eventRepository.getEventByDate(timeInMillis),
            { response ->
                run {
                    view.onLoadEventsCalendarSuccess(response.first.filter { it.isEventsExists })
                    view.onLoadEventsSuccess(response.second)
                }
            }, view::onLoadEventsError)
    }

}
