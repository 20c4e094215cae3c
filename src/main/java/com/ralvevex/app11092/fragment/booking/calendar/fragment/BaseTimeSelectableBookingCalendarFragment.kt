/*
 * Base fragment for calendar screens where the user picks a date and then a time slot. Date, time
 * and staff clicks keep the adapters' highlights and the presenter's selectedCalendarItem in step.
 * Choosing a new date or staff member clears the chosen time, and choosing a time stores it. The
 * fragment creates a SubstanceBookingCalendarPresenter and gets dates and free times back through
 * the SubstanceView methods. Because bookingTimesAdapter is lateinit, a subclass must assign it
 * before any click or setFreeTimes call reaches it.
 */
package com.ralvevex.app11092.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app11092.fragment.booking.calendar.presenter.SubstanceBookingCalendarPresenter
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.recycler.adapter.booking.time.BaseSelectableBookingTimeAdapter
import com.ralvevex.app11092.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import org.joda.time.LocalDateTime
import timber.log.Timber

abstract class BaseTimeSelectableBookingCalendarFragment : BaseBookingCalendarFragment(),
    BookingCalendarContract.SubstanceView {

    protected val arrowLeft: ImageView by view(R.id.calendar_arrow_left)
    protected val arrowRight: ImageView by view(R.id.calendar_arrow_right)
    protected val containerRecyclerDates: LinearLayout by view(R.id.container_recyclers_dates)

    protected lateinit var bookingTimesAdapter: BaseSelectableBookingTimeAdapter

    /**
     * Order matters here. The date is highlighted and any time highlight is dropped, then the
     * stored slot is cleared before the new position is saved. Only after that is
     * onBookingDateClicked called, so the presenter never sees the new date paired with an old
     * slot.
     */
    protected val onBookingDateClick: (Int) -> Unit = { position ->
            bookingDatesAdapter.selectItem(position)
            bookingTimesAdapter.unSelectAll()
            presenter.selectedCalendarItem = null
            presenter.setSelectedDatePosition(position)
            presenter.onBookingDateClicked()
        }

    /**
     * Only the time list and the stored slot change, so the date selection stays as it was.
     */
    protected val onBookingTimeClick: (CalendarItem, Int) -> Unit =
        { calendarItem, position ->
                bookingTimesAdapter.selectItem(position)
                presenter.selectedCalendarItem = calendarItem
            }

    /**
     * Runs the base staff handling first and then drops the time selection, so a slot picked for
     * the previous staff member is not kept.
     */
    override val onBookingStaffItemClick: (Int, Int) -> Unit = { staffId, position ->
                super.onBookingStaffItemClick.invoke(staffId, position)
                bookingTimesAdapter.unSelectAll()
                presenter.selectedCalendarItem = null
            }

    /**
     * Overrides must call super, or the next button loses its brand-gradient background.
     */
    @CallSuper
    protected open fun initViews() {
        nextBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        initViews()
    }

    override fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>): SubstanceBookingCalendarPresenter =
            SubstanceBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)

    override fun initDatesRecycler() {
        super.initDatesRecycler()
        datesRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
    }

    override fun initListeners() {
        super.initListeners()
        // Both arrows move the selection to the first date before asking the presenter to move.
        // The itemCount check means position 0 is selected only when the list has at least one
        // date.
        arrowLeft.setOnClickListener {
            if (bookingDatesAdapter.itemCount > 0) {
                onBookingDateClick.invoke(0)
            }
            presenter.onArrowLeftClicked()
        }
        arrowRight.setOnClickListener {
            if (bookingDatesAdapter.itemCount > 0) {
                onBookingDateClick.invoke(0)
            }
            presenter.onArrowRightClicked()
        }
    }

    override fun setMonthDates(dates: List<LocalDateTime>) {
        // An empty list hides the whole date container and leaves the old dates in the adapter. A
        // non-empty list replaces them and scrolls back to the first date.
        containerRecyclerDates.setVisible(dates.isNotEmpty())
        if (dates.isNotEmpty()) {
            bookingDatesAdapter.setDates(dates)
            datesRv.scrollToPosition(0)
        }
    }

    override fun setFreeTimes(items: List<CalendarItem>) {
        // Replaces the shown slots but does not touch presenter.selectedCalendarItem.
        bookingTimesAdapter.setItems(items)
    }
}
