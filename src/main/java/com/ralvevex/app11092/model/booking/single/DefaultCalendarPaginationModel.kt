package com.ralvevex.app11092.model.booking.single

import com.ralvevex.app11092.model.booking.RecommendedDate

/**
 * The next month of a single-service calendar with its recommended dates.
 */
class DefaultCalendarPaginationModel(val recommendedDates: List<RecommendedDate>, val defaultCalendar: DefaultCalendar)
