/*
 * Declares Retrofit calls for app events: a list optionally anchored at an event id, events for a
 * date and calendar items for a date stamp. It also fetches one event's details and subscribes or
 * unsubscribes by event id.
 */
package com.ralvevex.app11092.component.network.api

import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.model.event.EventCalendarItem
import com.ralvevex.app11092.model.event.EventsResponseModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventApi {

    @GET("AppEvent")
    fun getEvents(@Query("appEventId") eventId: Long?): Deferred<EventsResponseModel>

    /**
     * The Long timestamp is sent as the dateStamp query value, and getEventsCalendar sends its
     * timestamp under the same name.
     */
    @GET("AppEvent/ByDate")
    fun getEventsByDate(@Query("dateStamp") timeInMillis: Long): Deferred<List<Event>>

    @GET("AppEvent/ByMonthDay")
    fun getEventsCalendar(@Query("dateStamp") timeInMillis: Long): Deferred<List<EventCalendarItem>>

    @GET("AppEvent/{eventId}")
    fun getEventDetails(@Path("eventId") eventId: Long): Deferred<Event>

    @GET("AppEvent/{eventId}/Subscribe")
    fun subscribeEvent(@Path("eventId") eventId: Long): Deferred<ResponseBody>

    @GET("AppEvent/{eventId}/Unsubscribe")
    fun unSubscribeEvent(@Path("eventId") eventId: Long): Deferred<ResponseBody>
}
