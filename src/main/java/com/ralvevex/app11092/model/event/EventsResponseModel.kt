package com.ralvevex.app11092.model.event

/**
 * A page of events; the next one is asked for with the id of the last event.
 */
class EventsResponseModel(val data: List<Event> = emptyList(), val isLast: Boolean = true)
