/*
 * Bundles an appointment with its recommended dates and its calendar of suggested service
 * combinations.
 */
package com.ralvevex.app11092.model.booking.suggested

import com.ralvevex.app11092.model.booking.Appointment
import com.ralvevex.app11092.model.booking.RecommendedDate

data class FullSuggestedCalendar(val appointment: Appointment, val recommendedDates: List<RecommendedDate>, val suggestedCalendar: SuggestedCalendar)
