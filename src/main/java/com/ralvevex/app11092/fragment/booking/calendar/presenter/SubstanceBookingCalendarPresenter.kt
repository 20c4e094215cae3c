/*
 * Presents a month-by-month booking calendar in one of two modes: a default calendar when
 * additionalServiceIds is empty, and a suggested calendar of service combinations otherwise. The
 * same emptiness check decides which dates and free times reach the view. The arrow handlers move
 * selectedMonth and call requestPaginationCalendar. The default and suggested request methods each
 * zip a recommended-dates request with a calendar request for one month starting at selectedMonth.
 * The result replaces fullCalendar or fullSuggestedCalendar, after which dates and free times are
 * pushed again. The day whose times are shown comes from selectedDatePosition, which the view
 * sets.
 */
package com.ralvevex.app11092.fragment.booking.calendar.presenter

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app11092.model.booking.Appointment
import com.ralvevex.app11092.model.booking.RecommendedDate
import com.ralvevex.app11092.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app11092.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app11092.model.booking.single.DefaultCalendar
import com.ralvevex.app11092.model.booking.single.DefaultCalendarPaginationModel
import com.ralvevex.app11092.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app11092.model.booking.suggested.SuggestedCalendarPaginationModel
import com.ralvevex.app11092.util.extension.zip
import org.joda.time.LocalDateTime

class SubstanceBookingCalendarPresenter(
    private val view: BookingCalendarContract.SubstanceView,
    menuController: MenuController,
    serviceId: Int,
    private val additionalServiceIds: List<Int>
) : BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * Index into the current page's days; it is not reset when a new month loads, so reads clamp
     * it to the last day.
     */
    private var selectedDatePosition: Int = 0
    /**
     * Starts at the current moment rather than the first of the month, so the first page requests
     * only from now onward.
     */
    private var selectedMonth = LocalDateTime.now()

    override fun fetchCurrentMonth() {
        // Always reports the real current month, not selectedMonth.
        val monthName: String = LocalDateTime.now().monthOfYear().asText
        view.updateCurrentMonth(monthName)
    }

    override fun fetchDefaultFreeTimes() {
        if (fullCalendar.calendar.days.isNotEmpty()) {
            val days = fullCalendar.calendar.days
            // Clamps an index left over from a longer month, e.g. position 30 on a 28-day page
            // reads days[27].
            val filter = getDefaultFreeTimeSet(days[this.selectedDatePosition.coerceAtMost(days.lastIndex)].sessions)
            // Keep only one item per start time
            view.setFreeTimes(filter.distinctBy { calendarItem -> calendarItem.times.first() })
        }
    }

    override fun fetchSuggestedFreeTimes() {
        if (fullSuggestedCalendar.suggestedCalendar.days.isNotEmpty()) {
            val days = fullSuggestedCalendar.suggestedCalendar.days
            // Same clamp as the default path, applied to the suggested days.
            val day = days[selectedDatePosition.coerceAtMost(days.lastIndex)]
            view.setFreeTimes(getSuggestedTimeSet(day.combinations))
        }
    }

    override fun fetchDates() {
        // Empty additional services means the default calendar drives the view; any extra service
        // switches to the suggested calendar.
        if (additionalServiceIds.isEmpty()) {
            view.setMonthDates(fullCalendar.calendar.days.map { it.date })
        } else {
            view.setMonthDates(fullSuggestedCalendar.suggestedCalendar.days.map { it.date })
        }
    }

    override fun setSelectedDatePosition(position: Int) {
        this.selectedDatePosition = position
    }

    override fun onBookingDateClicked() {
        if (additionalServiceIds.isEmpty()) {
            fetchDefaultFreeTimes()
        } else {
            fetchSuggestedFreeTimes()
        }
    }

    override fun onArrowLeftClicked() {
        // No navigation before the current month
        if (selectedMonth.monthOfYear != LocalDateTime.now().monthOfYear
            || selectedMonth.year != LocalDateTime.now().year) {
            // Example: now is 15 February and selectedMonth is 1 March; subtracting a month gives
            // 1 February, which equals the current month, so it is replaced by now and the request
            // starts at 15 February instead of earlier days.
            selectedMonth = selectedMonth.minusMonths(1)
            if (selectedMonth.monthOfYear == LocalDateTime.now().monthOfYear
                && selectedMonth.year == LocalDateTime.now().year) {
                selectedMonth = LocalDateTime.now()
            }
            val monthName: String = selectedMonth.monthOfYear().asText
            view.updateCurrentMonth(monthName)
            requestPaginationCalendar()
        }
    }

    override fun onArrowRightClicked() {
        selectedMonth = selectedMonth.plusMonths(1)
        // Moving forward always lands on day 1, e.g. 15 February becomes 1 March, so the page
        // covers the whole month.
        selectedMonth = selectedMonth.withDayOfMonth(1)
        val monthName: String = selectedMonth.monthOfYear().asText
        view.updateCurrentMonth(monthName)
        requestPaginationCalendar()
    }

    override fun requestDefaultPaginationCalendar() {
        createDefaultPaginationCalendarRequest(fullCalendar.appointment)
    }

    private fun createDefaultPaginationCalendarRequest(appointment: Appointment) {
        // Both requests run under coroutineContext and onResult gets a pair: first the recommended
        // dates, then the calendar. The calendar covers selectedMonth up to one month later. A
        // failure from either goes to view.onRequestError.
        zip(
            coroutineContext,
            recommendedDatesRequest = getRecommendedDatesRequest(
                SuggestedDatesRequestModel(
                    serviceIds = additionalServiceIds,
                    from = selectedMonth,
                    isGroup = appointment.isGroupAppointment
                )
            ),
            suggestedCalendarRequest = getDefaultCalendarRequest(
                CalendarRequestModel(
                    from = selectedMonth,
                    to = selectedMonth.plusMonths(1),
                    serviceIds = additionalServiceIds,
                    isGroup = appointment.isGroupAppointment
                )
            ),
            onResult = { createDefaultCalendarPaginationModel(it.first, it.second) },
            onError = view::onRequestError
        )
    }

    private fun createDefaultCalendarPaginationModel(recommendedDates: List<RecommendedDate>,
                                                     defaultCalendar: DefaultCalendar) {
        val defaultCalendarPagination = DefaultCalendarPaginationModel(recommendedDates, defaultCalendar)
        // copy keeps the appointment and any other fields and swaps only the new page's data.
        // Dates are sent before free times, so the view has the day list before it gets the times
        // for the clamped selected day.
        fullCalendar = fullCalendar.copy(
            recommendedDates = defaultCalendarPagination.recommendedDates,
            calendar = defaultCalendarPagination.defaultCalendar
        )
        fetchDates()
        fetchDefaultFreeTimes()
    }

    override fun requestSuggestedPaginationCalendar() {
        createSuggestionPaginationCalendarRequest(fullSuggestedCalendar.appointment)
    }

    private fun createSuggestionPaginationCalendarRequest(appointment: Appointment) {
        // Mirrors the default request but fetches combinations from getSuggestedCalendarRequest
        // and stores them in fullSuggestedCalendar.
        zip(
            coroutineContext,
            recommendedDatesRequest = getRecommendedDatesRequest(
                SuggestedDatesRequestModel(
                    serviceIds = additionalServiceIds,
                    from = selectedMonth,
                    isGroup = appointment.isGroupAppointment
                )
            ),
            suggestedCalendarRequest = getSuggestedCalendarRequest(
                CalendarRequestModel(
                    from = selectedMonth,
                    to = selectedMonth.plusMonths(1),
                    serviceIds = additionalServiceIds,
                    isGroup = appointment.isGroupAppointment
                )
            ),
            onResult = { createSuggestedCalendarPaginationModel(it.first, it.second) },
            onError = view::onRequestError
        )
    }

    private fun createSuggestedCalendarPaginationModel(recommendedDates: List<RecommendedDate>,
                                                       suggestedCalendar: SuggestedCalendar) {
        val suggestedCalendarPagination = SuggestedCalendarPaginationModel(recommendedDates, suggestedCalendar)
        // Replaces only the recommended dates and suggested days, then refreshes dates and times
        // in the same order as the default path.
        fullSuggestedCalendar = fullSuggestedCalendar.copy(
            recommendedDates = suggestedCalendarPagination.recommendedDates,
            suggestedCalendar = suggestedCalendarPagination.suggestedCalendar
        )
        fetchDates()
        fetchSuggestedFreeTimes()
    }
}
