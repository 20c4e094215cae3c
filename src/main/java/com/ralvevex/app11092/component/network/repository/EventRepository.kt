/*
 * Wraps EventApi for listing events, reading one event's details, subscribing or unsubscribing,
 * and fetching events or calendar entries for a time given in milliseconds. The callback methods
 * pass four things to runAsync or runWithoutResultAsync: the API result, the caller's
 * CoroutineContext, both callbacks and tokenErrorHandler. getEventByDate and getEventsCalendar
 * also have single-argument overloads that return the raw Deferred, which the caller awaits and
 * whose errors do not pass through tokenErrorHandler.
 */
package com.ralvevex.app11092.component.network.repository

import com.ralvevex.app11092.component.network.TokenErrorHandler
import com.ralvevex.app11092.component.network.api.EventApi
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.model.event.EventCalendarItem
import com.ralvevex.app11092.model.event.EventsResponseModel
import com.ralvevex.app11092.util.extension.runAsync
import com.ralvevex.app11092.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred

class EventRepository(private val eventApi: EventApi,
                      private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * eventId is nullable and is forwarded unchanged to getEvents.
     */
    fun getEvents(eventId: Long?, coroutineContext: CoroutineContext, onSuccess: (EventsResponseModel) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(eventApi.getEvents(eventId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Subscribe and unsubscribe both take a non-null id and report success through an onSuccess
     * that carries no value.
     */
    fun subscribeEvent(eventId: Long, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runWithoutResultAsync(eventApi.subscribeEvent(eventId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun unSubscribeEvent(eventId: Long, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runWithoutResultAsync(eventApi.unSubscribeEvent(eventId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getEventDetails(eventId: Long, coroutineContext: CoroutineContext, onSuccess: (Event) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(eventApi.getEventDetails(eventId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Both getEventByDate overloads issue the same getEventsByDate call with timeInMillis
     * unchanged; this overload leaves awaiting and error handling to the caller.
     */
    fun getEventByDate(timeInMillis: Long): Deferred<List<Event>> {
        return eventApi.getEventsByDate(timeInMillis)
    }

    fun getEventByDate(timeInMillis: Long,
                       coroutineContext: CoroutineContext, onSuccess: (List<Event>) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(eventApi.getEventsByDate(timeInMillis), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getEventsCalendar(timeInMillis: Long): Deferred<List<EventCalendarItem>> {
        return eventApi.getEventsCalendar(timeInMillis)
    }
    /**
     * Callback form of the overload above; it uses the same timeInMillis without conversion and
     * routes failures to onFailed.
     */
    fun getEventsCalendar(timeInMillis: Long,
                          coroutineContext: CoroutineContext, onSuccess: (List<EventCalendarItem>) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(eventApi.getEventsCalendar(timeInMillis), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
