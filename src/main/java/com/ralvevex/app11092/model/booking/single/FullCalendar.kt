/*
 * Bundles an appointment with its recommended dates and its calendar of free sessions for a single
 * service.
 */
package com.ralvevex.app11092.model.booking.single

import com.ralvevex.app11092.model.booking.Appointment
import com.ralvevex.app11092.model.booking.RecommendedDate

data class FullCalendar(val appointment: Appointment, val recommendedDates: List<RecommendedDate>, val calendar: DefaultCalendar)
