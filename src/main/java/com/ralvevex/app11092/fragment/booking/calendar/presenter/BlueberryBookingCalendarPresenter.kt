/*
 * fetchTimes derives the row times from the loaded calendar and resets paging.
 * fetchDefaultFreeTimes or fetchSuggestedFreeTimes then build the grid from those rows, so
 * fetchTimes must run first. An empty additionalServiceIds selects the default calendar, any other
 * the suggested one. Each page request runs the recommended-dates and calendar requests through
 * zip, appends the new days to the stored calendar and adds their columns to the view. When the
 * page brings new times, it rebuilds the rows and the whole grid.
 */
package com.ralvevex.app11092.fragment.booking.calendar.presenter

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app11092.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app11092.model.booking.single.DefaultCalendar
import com.ralvevex.app11092.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app11092.util.extension.zip
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import timber.log.Timber

/**
 * The Blueberry calendar is a grid: one column per date, one row per time of day. Every cell is a
 * CalendarItem, free where a slot exists at that date and time, busy otherwise. Scrolling to the
 * last date appends the following month.
 */
class BlueberryBookingCalendarPresenter(
    private val view: BookingCalendarContract.BlueberryView,
    menuController: MenuController,
    serviceId: Int,
    private val additionalServiceIds: List<Int>
) : BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * The rows of the grid, taken from the free times of the loaded calendar.
     */
    private var times: List<LocalTime> = emptyList()
    /**
     * True after a full load, so the next grid starts from the first date; later grids (another
     * staff member) keep the scroll position.
     */
    private var isScrollReset = true
    /**
     * Lets only one page request run at a time; it is cleared on success and on error.
     */
    private var isPaginationLoading = false
    /**
     * The full load covers now to one month ahead; each page asks for the month after.
     */
    private var nextMonthStart: LocalDateTime = LocalDateTime.now().plusMonths(1)

    override fun fetchCurrentMonth() {
        view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asShortText)
    }

    override fun fetchTimes() {
        // A new load starts over: the next grid scrolls to the first date, and paging begins a
        // month from now again.
        isScrollReset = true
        isPaginationLoading = false
        nextMonthStart = LocalDateTime.now().plusMonths(1)
        val items = if (additionalServiceIds.isEmpty()) fullCalendar.calendar.days.flatMap { getDefaultFreeTimeSet(it.sessions) }
        else fullSuggestedCalendar.suggestedCalendar.days.flatMap { getSuggestedTimeSet(it.combinations) }
        // Row times come from each free item's first time, deduplicated and ascending; items at
        // 10:00, 9:00 and 10:00 give the rows 9:00 and 10:00.
        times = items.map { it.times.first().toLocalTime() }.distinct().sorted()
        // A grid needs at least one row.
        if (times.isNotEmpty()) view.setTimes(times)
    }

    override fun fetchDates() {
        if (additionalServiceIds.isEmpty()) {
            view.setMonthDates(fullCalendar.calendar.days.map { it.date })
        } else {
            view.setMonthDates(fullSuggestedCalendar.suggestedCalendar.days.map { it.date })
        }
    }

    override fun fetchDefaultFreeTimes() {
        setGrid(defaultGrid(fullCalendar.calendar.days))
    }

    override fun fetchSuggestedFreeTimes() {
        setGrid(suggestedGrid(fullSuggestedCalendar.suggestedCalendar.days))
    }

    private fun setGrid(items: List<CalendarItem>) {
        // Before fetchTimes has found any row, grid calls are dropped and the view keeps what it
        // shows.
        if (times.isEmpty()) return
        if (isScrollReset) view.setCalendarItems(items) else view.setCalendarItemsWithoutScroll(items)
        isScrollReset = false
    }

    /**
     * For example, rows 9:00 and 10:00 and a day free only at 10:00 give a busy 9:00 cell followed
     * by that day's 10:00 item, and each day adds its column in turn.
     */
    private fun defaultGrid(days: List<DefaultCalendar.Day>) =
            days.flatMap { day -> gridColumn(day.date, getDefaultFreeTimeSet(day.sessions)) }

    private fun suggestedGrid(days: List<SuggestedCalendar.Day>) =
            days.flatMap { day -> gridColumn(day.date, getSuggestedTimeSet(day.combinations)) }

    /**
     * One cell per row time: the free item starting at that time, or a busy cell.
     */
    private fun gridColumn(date: LocalDateTime, freeItems: List<CalendarItem>): List<CalendarItem> =
            times.map { time ->
                freeItems.firstOrNull { it.times.first().toLocalTime().isEqual(time) }
                        ?: CalendarItem(emptyList(), emptyList(), listOf(date.toLocalDate().toLocalDateTime(time)), false)
            }

    override fun requestDefaultPaginationCalendar() {
        // Ignored while a page is loading or before any rows exist.
        if (isPaginationLoading || times.isEmpty()) return
        Timber.d("requestDefaultPaginationCalendar")
        isPaginationLoading = true
        // The start is captured now, so the result is filed under the month that was asked for.
        val from = nextMonthStart
        val isGroup = fullCalendar.appointment.isGroupAppointment
        // Only the calendar half of the zipped result is used here.
        zip(coroutineContext,
            recommendedDatesRequest = getRecommendedDatesRequest(SuggestedDatesRequestModel(additionalServiceIds, from, isGroup)),
            suggestedCalendarRequest = getDefaultCalendarRequest(CalendarRequestModel(from, from.plusMonths(1), additionalServiceIds, isGroup)),
            onResult = {
                val days = it.second.days
                fullCalendar = fullCalendar.copy(calendar = DefaultCalendar(fullCalendar.calendar.days + days))
                onPageLoaded(from, days.map { day -> day.date }, defaultGrid(days))
                if (growTimes(days.flatMap { day -> getDefaultFreeTimeSet(day.sessions) }))
                    view.setCalendarItems(defaultGrid(fullCalendar.calendar.days))
            },
            onError = ::onPaginationError)
    }

    /**
     * Pages the suggested calendar in the same way as the default one.
     */
    override fun requestSuggestedPaginationCalendar() {
        if (isPaginationLoading || times.isEmpty()) return
        Timber.d("requestSuggestedPaginationCalendar")
        isPaginationLoading = true
        val from = nextMonthStart
        val isGroup = fullSuggestedCalendar.appointment.isGroupAppointment
        zip(coroutineContext,
            recommendedDatesRequest = getRecommendedDatesRequest(SuggestedDatesRequestModel(additionalServiceIds, from, isGroup)),
            suggestedCalendarRequest = getSuggestedCalendarRequest(CalendarRequestModel(from, from.plusMonths(1), additionalServiceIds, isGroup)),
            onResult = {
                val days = it.second.days
                fullSuggestedCalendar = fullSuggestedCalendar.copy(
                        suggestedCalendar = SuggestedCalendar(fullSuggestedCalendar.suggestedCalendar.days + days))
                onPageLoaded(from, days.map { day -> day.date }, suggestedGrid(days))
                if (growTimes(days.flatMap { day -> getSuggestedTimeSet(day.combinations) }))
                    view.setCalendarItems(suggestedGrid(fullSuggestedCalendar.suggestedCalendar.days))
            },
            onError = ::onPaginationError)
    }

    private fun onPageLoaded(from: LocalDateTime, dates: List<LocalDateTime>, items: List<CalendarItem>) {
        // Each loaded page moves the next start one month past its own, so scrolling asks for one
        // month after another.
        nextMonthStart = from.plusMonths(1)
        isPaginationLoading = false
        view.addMonthDates(dates)
        view.addCalendarItems(items)
    }

    private fun onPaginationError(errorId: Int?, errorMsg: String?) {
        // nextMonthStart stays put, so the next scroll to the end asks for the same month again.
        isPaginationLoading = false
        view.onRequestError(errorId, errorMsg)
    }

    private fun growTimes(items: List<CalendarItem>): Boolean {
        // For example, rows 9:00 and 10:00 plus a page with an 8:00 slot grow to 8:00, 9:00 and
        // 10:00. Three rows differ from two, so the rows change and the caller rebuilds the whole
        // grid, replacing the columns onPageLoaded just added with the old rows.
        val grown = (times + items.map { it.times.first().toLocalTime() }).distinct().sorted()
        if (grown.size == times.size) return false
        times = grown
        // The selection is cleared along with the grid it belonged to, since the whole grid is
        // rebuilt.
        selectedCalendarItem = null
        view.setTimes(times)
        return true
    }
}
