/*
 * Defines the contract between the booking calendar screen and its presenter. The base View
 * receives the month label, the month's dates, errors and two kinds of full-calendar response.
 * SubstanceView adds one list of free times. BlueberryView adds methods that append or replace
 * dates and calendar items, set times and fill recommended dates, and it also takes item clicks
 * from its two adapters. The Presenter fetches dates, times and calendar data and holds the
 * selected calendar item and staff id.
 */
package com.ralvevex.app11092.fragment.booking.calendar

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.booking.RecommendedDate
import com.ralvevex.app11092.model.booking.single.FullCalendar
import com.ralvevex.app11092.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app11092.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app11092.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

interface BookingCalendarContract {

    /**
     * Every View is also a pull-to-refresh listener, so each implementation must provide onRefresh
     * for its SwipeRefreshLayout.
     */
    interface View: OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun updateCurrentMonth(month: String)

        fun setMonthDates(dates: List<LocalDateTime>)

        /**
         * Both arguments are nullable, so an implementation has to cope with a missing id, a
         * missing message, or both.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)

        /**
         * The default and suggested calendar results come back through separate callbacks,
         * matching the two fetch methods on the Presenter.
         */
        fun onRequestDefaultFullCalendarSuccess(response: FullCalendar)

        fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar)
    }

    interface SubstanceView: View {

        fun setFreeTimes(items: List<CalendarItem>)
    }

    interface BlueberryView: View,
                             BlueberryBookingCalendarAdapter.OnBookingCalendarItemClickListener,
                             BlueberryRecommendedDateAdapter.OnRecommendedDateItemClickListener {

        /**
         * The add methods append to what is already shown, while the set methods replace the
         * current contents.
         */
        fun addMonthDates(dates: List<LocalDateTime>)

        fun setTimes(times: List<LocalTime>)

        fun addCalendarItems(times: List<CalendarItem>)

        fun setCalendarItems(times: List<CalendarItem>)

        fun setCalendarItemsWithoutScroll(times: List<CalendarItem>)

        fun fillRecommendedDates(recommendedDates: List<RecommendedDate>)
    }

    abstract class Presenter: BasePresenter() {

        abstract fun fetchDefaultFreeTimes()

        abstract fun fetchSuggestedFreeTimes()

        /**
         * These hooks have empty bodies, so a presenter without date paging, arrow navigation or
         * time fetching can leave them out.
         */
        open fun setSelectedDatePosition(position: Int) {}

        open fun onArrowLeftClicked() {}

        open fun onArrowRightClicked() {}

        open fun onBookingDateClicked() {}

        open fun fetchTimes() {}

        abstract fun fetchDates()

        abstract fun fetchCurrentMonth()

        abstract fun requestPaginationCalendar()

        abstract fun requestCalendar()

        /**
         * Holds the chosen time slot, or null when no slot is picked, and views write to it
         * directly when the selection changes.
         */
        abstract var selectedCalendarItem: CalendarItem?

        abstract fun serverTitle(): String?

        abstract var selectedStaffId: Int
    }
}
