/*
 * Data class for one event, so equality and copy() cover all nine constructor values. When a value
 * is missing, the defaults start the event at instant 0 and place it at an empty-named location at
 * coordinates 0,0.
 */
package com.ralvevex.app11092.model.event

import com.ralvevex.app11092.model.Location
import com.ralvevex.app11092.model.about.Coordinates
import org.joda.time.LocalDateTime

/**
 * An event of the business. Without [endDate] it counts as over a day after [startDate].
 */
data class Event(val id: Long = 0,
                 val name: String? = null,
                 val description: String? = null,
                 val image: String? = null,
                 @get:JvmName("startDate") val startDate: LocalDateTime = LocalDateTime(0),
                 val endDate: LocalDateTime? = null,
                 @get:JvmName("location") val location: Location = Location("", Coordinates(0.0, 0.0)),
                 val canSubscribe: Boolean = false,
                 val isSubscribed: Boolean = false) {

    /**
     * On the JVM the property getters are renamed to startDate() and location(). These explicit
     * functions can therefore take the usual getter names without a signature clash.
     */
    fun getStartDate(): LocalDateTime = startDate
    fun getLocation(): Location = location
}
