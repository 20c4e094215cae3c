package com.ralvevex.app11092.model.history.appointment

import com.ralvevex.app11092.model.settings.Currency
import org.joda.time.LocalDateTime

/**
 * A booked service of an appointment, duration in minutes.
 */
class AppointmentService(val name: String? = null, val duration: Int = 0) {

    lateinit var price: ServicePrice
    lateinit var startDate: LocalDateTime
    lateinit var endDate: LocalDateTime

    /**
     * The price paid, with its currency.
     */
    class ServicePrice(val value: Double = 0.0) {
        lateinit var currency: Currency
    }
}
