/*
 * Loads a booking calendar for one service and turns the result into bookable time slots.
 * requestCalendar picks one of two paths: with no additional service ids it fetches a plain
 * calendar, otherwise a suggested calendar of service combinations. Either path first fetches the
 * Appointment, then runs the recommended-dates request and the calendar request together through
 * zip, stores the merged model and hands it to the view. Subclasses build slots from this data:
 * getDefaultFreeTimeSet reads the lateinit fullCalendar, so it may only run after the default
 * success callback. The selected staff id narrows which sessions yield slots, and pagination is
 * left to subclasses, split by the same empty-list rule.
 */
package com.ralvevex.app11092.fragment.booking.calendar.presenter

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.AppConfigStorage
import com.ralvevex.app11092.component.MenuConfigStorage
import com.ralvevex.app11092.component.network.repository.BookingRepository
import com.ralvevex.app11092.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app11092.model.booking.Appointment
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.booking.RecommendedDate
import com.ralvevex.app11092.model.booking.Staff
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app11092.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app11092.model.booking.single.DefaultCalendar
import com.ralvevex.app11092.model.booking.single.FullCalendar
import com.ralvevex.app11092.model.booking.single.Session
import com.ralvevex.app11092.model.booking.suggested.Combination
import com.ralvevex.app11092.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app11092.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.util.extension.zip

import kotlinx.coroutines.Deferred

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

import timber.log.Timber

abstract class BaseBookingCalendarPresenter(private val view: BookingCalendarContract.View,
                                            menuController: MenuController,
                                            protected val serviceId: Int,
                                            private val additionalServiceIds: List<Int>) : BookingCalendarContract.Presenter() {
    protected val bookingRepository: BookingRepository = menuController.bookingRepository
    protected val appConfigStorage: AppConfigStorage = menuController.appConfigStorage
    protected val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage
    /**
     * NO_SELECTED_STAFF_ID (-1) means no staff filter; any other value makes applyFilterCondition
     * keep only sessions of that staff id.
     */
    override var selectedStaffId = NO_SELECTED_STAFF_ID
    override var selectedCalendarItem: CalendarItem? = null
    /**
     * Assigned only in the zip success callback of the default path; reading it before then throws
     * UninitializedPropertyAccessException. fullSuggestedCalendar below is likewise assigned only
     * on the suggested path.
     */
    protected lateinit var fullCalendar: FullCalendar
    protected lateinit var fullSuggestedCalendar: FullSuggestedCalendar

    override fun requestCalendar() {
        Timber.d("requestCalendar")
        // An empty additionalServiceIds list selects the default calendar; one or more ids select
        // the suggested calendar of combinations.
        if(additionalServiceIds.isEmpty()) requestDefaultFullCalendar()
        else requestSuggestedFullCalendar()
    }

    private fun requestDefaultFullCalendar() {
        bookingRepository.getAppointment(serviceId,
                coroutineContext,
                ::createDefaultCalendarRequest,
                view::onRequestError)
    }

    /**
     * Both request models start at the current moment and the calendar window ends one month
     * later; each LocalDateTime.now() call is made separately, so the stored instants can differ
     * by a few milliseconds.
     */
    private fun createDefaultCalendarRequest(appointment: Appointment) {
        val suggestedDatesModel = SuggestedDatesRequestModel(additionalServiceIds,
                LocalDateTime.now(),
                appointment.isGroupAppointment)

        val calendarModel = CalendarRequestModel(LocalDateTime.now(),
                LocalDateTime.now().plusMonths(1),
                additionalServiceIds,
                appointment.isGroupAppointment)
        // The success lambda receives a pair whose first value comes from the recommended-dates
        // request and second from the calendar request, matching the argument order; any failure
        // goes to view::onRequestError instead.
        coroutineContext.zip(getRecommendedDatesRequest(suggestedDatesModel),
                getDefaultCalendarRequest(calendarModel),
                {
                    fullCalendar = createFullCalendarModel(appointment, it.first, it.second)
                    view.onRequestDefaultFullCalendarSuccess(fullCalendar)
                },
                view::onRequestError)
    }

    protected fun getRecommendedDatesRequest(suggestedDatesRequestModel: SuggestedDatesRequestModel): Deferred<List<RecommendedDate>> {
        return bookingRepository.getRecommendedDates(serviceId, suggestedDatesRequestModel)
    }

    protected fun getDefaultCalendarRequest(calendarRequestModel: CalendarRequestModel): Deferred<DefaultCalendar> {
        return bookingRepository.getCalendar(serviceId, calendarRequestModel)
    }

    protected fun getSuggestedCalendarRequest(calendarRequestModel: CalendarRequestModel): Deferred<SuggestedCalendar> {
        return bookingRepository.getSuggestedCalendar(serviceId, calendarRequestModel)
    }

    private fun createFullCalendarModel(appointment: Appointment,
                                        recommendedDates: List<RecommendedDate>,
                                        calendar: DefaultCalendar): FullCalendar {
        return FullCalendar(appointment, recommendedDates, calendar)
    }

    /**
     * Each session's end is moved back by the service duration so the last slot still leaves room
     * for the whole service. Example: a 9:00–12:00 session, a 60-minute service and a 30-minute
     * booking interval give slots 9:00, 9:30, 10:00, 10:30 and 11:00. Sessions whose shortened end
     * falls before their start are then dropped by applyFilterCondition, and slots from all staff
     * are merged and sorted by time.
     */
    protected fun getDefaultFreeTimeSet(sessions: List<Session>): List<CalendarItem> {
        val freeTimeList = ArrayList<CalendarItem>()
        val serviceDuration = fullCalendar.appointment.serviceDuration

        sessions
                .map { session ->
                    val endTime = session.endTime.minusMinutes(serviceDuration)
                    session.copy(endTime = endTime)
                }
                .filter { applyFilterCondition(it.staff.id, it.startTime, it.endTime) }
                .flatMapTo(freeTimeList) { session -> fillDefaultFreeTimeListBySession(session) }

        return freeTimeList.sortedBy { it.times.first() }
    }

    /**
     * An end equal to the start is kept, since it still yields one slot; with a staff selected the
     * staff id must also match.
     */
    protected fun applyFilterCondition(staffId: Int, startTime: LocalDateTime, endTime: LocalDateTime): Boolean {
        if(selectedStaffId != NO_SELECTED_STAFF_ID) {
            return staffId == selectedStaffId && (endTime.isAfter(startTime) || endTime.isEqual(startTime))
        }
        return endTime.isAfter(startTime) || endTime.isEqual(startTime)
    }

    /**
     * Compares the full date and time of each item's first time.
     */
    protected fun isFreeDateTimeExists(items: List<CalendarItem>, time: LocalDateTime): Boolean {
        return items.any { item -> item.times.first().isEqual(time) }
    }

    /**
     * Compares only the time of day of each item's first time, so a slot on any date matches.
     */
    protected fun isFreeTimeExists(items: List<CalendarItem>, time: LocalTime): Boolean {
        return items.any { item -> item.times.first().toLocalTime().isEqual(time) }
    }

    /**
     * Steps from the start by the configured booking interval, including the end time itself. Each
     * CalendarItem holds one staff, one service and one time, all from this session.
     */
    private fun fillDefaultFreeTimeListBySession(session: Session): List<CalendarItem> {
        val intervalAsMinutes = appConfigStorage.bookingConfig.bookingInterval
        val freeTimeList = ArrayList<CalendarItem>()
        var time = session.startTime
        while(time <= session.endTime) {
            freeTimeList.add(CalendarItem(listOf(session.staff),
                    listOf(session.service),
                    listOf(time),
                    true))

            time = time.plusMinutes(intervalAsMinutes)
        }
        return freeTimeList
    }

    /**
     * Same appointment-first flow as the default path, continuing into
     * createSuggestionCalendarRequest.
     */
    private fun requestSuggestedFullCalendar() {
        bookingRepository.getAppointment(serviceId,
                coroutineContext,
                ::createSuggestionCalendarRequest,
                view::onRequestError)
    }

    private fun createSuggestionCalendarRequest(appointment: Appointment) {
        val suggestedDatesModel = SuggestedDatesRequestModel(additionalServiceIds,
                LocalDateTime.now(),
                appointment.isGroupAppointment)

        val calendarModel = CalendarRequestModel(LocalDateTime.now(),
                LocalDateTime.now().plusMonths(1),
                additionalServiceIds,
                appointment.isGroupAppointment)

        // Same zip contract as the default path, but the second value is a SuggestedCalendar and
        // the merged model is stored in fullSuggestedCalendar.
        coroutineContext.zip(getRecommendedDatesRequest(suggestedDatesModel),
                getSuggestedCalendarRequest(calendarModel),
                {
                    fullSuggestedCalendar = createFullSuggestedCalendarModel(appointment, it.first, it.second)
                    view.onRequestSuggestedFullCalendarSuccess(fullSuggestedCalendar)
                },
                view::onRequestError)
    }

    private fun createFullSuggestedCalendarModel(appointment: Appointment,
                                                 recommendedDates: List<RecommendedDate>,
                                                 calendar: SuggestedCalendar): FullSuggestedCalendar {
        return FullSuggestedCalendar(appointment, recommendedDates, calendar)
    }

    /**
     * Each combination contributes its item, and the result is ordered by each item's first start
     * time.
     */
    protected fun getSuggestedTimeSet(combinations: List<Combination>): List<CalendarItem> {
        val freeTimeList = ArrayList<CalendarItem>()

        combinations.flatMapTo(freeTimeList) { combination -> fillSuggestedFreeTimeListByCombination(combination) }

        return freeTimeList.sortedBy { it.times.first() }
    }

    /**
     * Builds one CalendarItem whose staff, service and time lists run in parallel: index 0 holds
     * the main combination, followed by each subcombination in order. The returned list holds at
     * most one item.
     */
    private fun fillSuggestedFreeTimeListByCombination(combination: Combination): List<CalendarItem> {
        val freeTimeList = ArrayList<CalendarItem>()
        if (!isFreeDateTimeExists(freeTimeList, combination.startTime)) {
            val staffs = ArrayList<Staff>()
            val services = ArrayList<BookingService>()
            val times = ArrayList<LocalDateTime>()
            staffs.add(combination.staff)
            services.add(combination.service)
            times.add(combination.startTime)

            for (subcombination in combination.combinations) {
                staffs.add(subcombination.staff)
                services.add(subcombination.service)
                times.add(subcombination.startTime)
            }
            freeTimeList.add(CalendarItem(staffs, services, times, true))
        }

        return freeTimeList
    }

    /**
     * Matches two date-times on the same calendar day whatever their times of day, e.g. 5 March
     * 09:00 and 5 March 18:30 are equal.
     */
    protected fun isDaysEquals(first: LocalDateTime, second: LocalDateTime): Boolean {
        return first.year == second.year &&
                first.monthOfYear == second.monthOfYear &&
                first.dayOfMonth == second.dayOfMonth
    }

    /**
     * Uses the title that the menu configuration assigns to the BOOKING navigation type.
     */
    override fun serverTitle(): String {
        return menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }

    /**
     * Uses the same rule as requestCalendar, so paging stays on the path the first load took.
     */
    override fun requestPaginationCalendar() {
        if (additionalServiceIds.isEmpty()) requestDefaultPaginationCalendar()
        else requestSuggestedPaginationCalendar()
    }

    /**
     * Implemented by subclasses to load further default-calendar data.
     */
    abstract fun requestDefaultPaginationCalendar()

    /**
     * Implemented by subclasses to load further suggested-calendar data.
     */
    abstract fun requestSuggestedPaginationCalendar()

    companion object {
        const val NO_SELECTED_STAFF_ID = -1
    }
}
