/*
 * One page of the suggested calendar, together with its recommended dates.
 */
package com.ralvevex.app11092.model.booking.suggested

import com.ralvevex.app11092.model.booking.RecommendedDate

class SuggestedCalendarPaginationModel(val recommendedDates: List<RecommendedDate>, val suggestedCalendar: SuggestedCalendar)
