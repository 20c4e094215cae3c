/*
 * Booking calendar screen: a grid of time slots with one column per date, a horizontal strip of
 * dates above it, a vertical column of times beside it, and a row of recommended dates. Four
 * scrollers are kept in step in pairs: the dates strip and the grid scroll together horizontally,
 * and the times column and the grid scroll together vertically. Each sync swaps out the target's
 * listener for the duration of the programmatic scroll. The presenter must deliver times through
 * setTimes before any calendar items arrive, because that call creates the grid adapter. The
 * chosen slot is stored on the presenter, and horizontal scrolling near the end of the dates asks
 * the presenter for another page.
 */
package com.ralvevex.app11092.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app11092.fragment.booking.calendar.presenter.BlueberryBookingCalendarPresenter
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.booking.RecommendedDate
import com.ralvevex.app11092.model.booking.single.FullCalendar
import com.ralvevex.app11092.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app11092.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app11092.recycler.adapter.booking.date.BlueberryBookingDateAdapter
import com.ralvevex.app11092.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter
import com.ralvevex.app11092.recycler.adapter.booking.staff.BlueberryBookingStaffAdapter
import com.ralvevex.app11092.recycler.adapter.booking.time.BlueberryBookingTimeAdapter
import com.ralvevex.app11092.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app11092.recycler.decoration.GridDividerItemDecoration
import com.ralvevex.app11092.util.colorizeButtons
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import timber.log.Timber
import java.util.ArrayList

class BlueberryBookingCalendarFragment : BaseBookingCalendarFragment(), BookingCalendarContract.BlueberryView {

    private val statusBar: View by view(R.id.status_bar)
    private val staffDivider: View by view(R.id.staff_divider)
    private val calendarNestedScroll: NestedScrollView by view(R.id.calendar_nested_scroll)
    private val timeNestedScroll: NestedScrollView by view(R.id.time_nested_scroll)
    private val recyclerCalendar: RecyclerView by view(R.id.recycler_calendar)
    private val yearView: TextView by view(R.id.year)
    private val recyclerRecommendedDates: RecyclerView by view(R.id.recycler_recommended_dates)

    /**
     * Created on the first setTimes call, not in onViewCreated, so setCalendarItems,
     * addCalendarItems or a slot click arriving earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var bookingCalendarAdapter: BlueberryBookingCalendarAdapter
    private lateinit var bookingRecommendedDatesAdapter: BlueberryRecommendedDateAdapter
    private lateinit var bookingTimesAdapter: BlueberryBookingTimeAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, nextBtn)
        // Starts as the current year; updateMonth later replaces it with the year of the first
        // fully visible date.
        yearView.text = LocalDateTime.now().year.toString()

        initRecommendedDatesRecycler()
    }

    /**
     * With HORIZONTAL orientation the span count is the number of rows, one per time, so items
     * fill column by column. With 3 times, items 0 to 2 form the first date's column and items 3
     * to 5 the second. Each call installs a fresh layout manager, so a new time count reshapes the
     * grid.
     */
    private fun initCalendarRecycler(rowCount: Int) {
        val layoutManager = GridLayoutManager(recyclerCalendar.context, rowCount, LinearLayoutManager.HORIZONTAL, false)

        recyclerCalendar.layoutManager = layoutManager
        // On later calls the existing adapter and divider decoration are kept, which avoids
        // stacking a second decoration. Adapter selection is cleared only when the presenter holds
        // no chosen slot.
        if (recyclerCalendar.adapter != null) {
            if (presenter.selectedCalendarItem == null) bookingCalendarAdapter.unSelectAll()
            return
        }
        recyclerCalendar.addItemDecoration(GridDividerItemDecoration(recyclerCalendar.context, R.drawable.background_booking_calendar_item_border))
        bookingCalendarAdapter = BlueberryBookingCalendarAdapter(this)
        recyclerCalendar.adapter = bookingCalendarAdapter
    }

    private fun initRecommendedDatesRecycler() {
        recyclerRecommendedDates.setHasFixedSize(true)
        recyclerRecommendedDates.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerRecommendedDates.addItemDecoration(BookingSubstanceSpaceItemDecoration(recyclerRecommendedDates.context))
        bookingRecommendedDatesAdapter = BlueberryRecommendedDateAdapter(menuController, this)
        recyclerRecommendedDates.adapter = bookingRecommendedDatesAdapter
    }

    override fun initTimesRecycler() {
        timesRv.setHasFixedSize(true)
        timesRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Times are rendered in the time format configured in app storage.
        bookingTimesAdapter = BlueberryBookingTimeAdapter(menuController.appConfigStorage.timeFormat)
        timesRv.adapter = bookingTimesAdapter
    }

    override fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>) =
            BlueberryBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // The staff divider shows only when there are no additional services.
        staffDivider.setVisible(additionalServiceIds.isEmpty())
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getStaffAdapter() = BlueberryBookingStaffAdapter(menuController, onBookingStaffItemClick)

    override fun getDatesAdapter() = BlueberryBookingDateAdapter(menuController)

    override fun fillRecommendedDates(recommendedDates: List<RecommendedDate>) {
        bookingRecommendedDatesAdapter.setRecommendedDates(recommendedDates)
    }

    override fun initListeners() {
        super.initListeners()
        // Listeners are paired: dates with grid horizontally, and times with grid vertically.
        datesRv.addOnScrollListener(onDateScrollListener)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    private val onTimeScrollListener = NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, _, _ ->
        setVerticalScrollingCalendar(scrollX, scrollY)
    }

    private val onCalendarVerticalScrollListener = NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, _, _ ->
        setScrollingTime(scrollX, scrollY)
    }

    /**
     * Besides syncing the grid, every scroll tick of either horizontal list re-checks pagination
     * and the month label via addNewMonth.
     */
    private val onDateScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            setHorizontalScrollingCalendar(dx, dy)
            addNewMonth()
        }
    }

    private val onCalendarHorizontalScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            setScrollingDate(dx, dy)
            addNewMonth()
        }
    }

    // The synced views detach their listener while scrolled programmatically so they don't echo back
    private fun setVerticalScrollingCalendar(dx: Int, dy: Int) {
        calendarNestedScroll.setOnScrollChangeListener { _, _, _, _, _ -> }
        // NestedScrollView reports absolute scrollX and scrollY, so the position is copied with
        // scrollTo, not added.
        calendarNestedScroll.scrollTo(dx, dy)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    private fun setHorizontalScrollingCalendar(dx: Int, dy: Int) {
        // clearOnScrollListeners removes every listener on the grid, so only
        // onCalendarHorizontalScrollListener is attached after this method returns.
        recyclerCalendar.clearOnScrollListeners()
        // RecyclerView reports deltas, so the same dx is applied with scrollBy. The two lists stay
        // aligned only if they start from the same offset, which setCalendarItems ensures by
        // scrolling both to position 0.
        recyclerCalendar.scrollBy(dx, dy)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
    }

    private fun setScrollingDate(dx: Int, dy: Int) {
        // Same pattern in the other direction: the strip's listener is removed so this scroll does
        // not call back into setHorizontalScrollingCalendar.
        datesRv.clearOnScrollListeners()
        datesRv.scrollBy(dx, dy)
        datesRv.addOnScrollListener(onDateScrollListener)
    }

    private fun setScrollingTime(dx: Int, dy: Int) {
        timeNestedScroll.setOnScrollChangeListener { _, _, _, _, _ -> }
        timeNestedScroll.scrollTo(dx, dy)
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
    }

    private fun addNewMonth() {
        updateDatesList()
        updateMonth()
    }

    private fun updateDatesList() {
        // With 30 dates, pagination is requested once position 29 is fully visible. It is
        // requested again on each scroll event while that stays true, until addMonthDates grows
        // the list.
        if (dateLayoutManager.findLastCompletelyVisibleItemPosition() == bookingDatesAdapter.itemCount - 1) {
            presenter.requestPaginationCalendar()
        }
    }

    private fun updateMonth() {
        val positionVisibleDate = dateLayoutManager.findFirstCompletelyVisibleItemPosition()
        val visibleDate = bookingDatesAdapter.getDateByPosition(positionVisibleDate)

        // The label and year are rewritten only when the short month text changes, so crossing
        // from December to January updates both at once.
        if (visibleDate.monthOfYear().asShortText != monthTv.text.toString()) {
            monthTv.text = visibleDate.monthOfYear().asShortText
            yearView.text = visibleDate.year.toString()
        }
    }

    override fun setMonthDates(dates: List<LocalDateTime>) {
        bookingDatesAdapter.setDates(dates)
        // Only the dates strip is reset to the start here; the grid keeps its position until
        // setCalendarItems.
        datesRv.scrollToPosition(0)
    }

    override fun addMonthDates(dates: List<LocalDateTime>) {
        bookingDatesAdapter.addDates(dates)
    }

    override fun setTimes(times: List<LocalTime>) {
        bookingTimesAdapter.setTimes(times)
        // The grid's row count follows the number of times, so this must run before
        // setCalendarItems uses bookingCalendarAdapter.
        initCalendarRecycler(times.size)
    }

    override fun setCalendarItems(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
        // The grid and the dates strip are both reset to position 0 so the delta-based horizontal
        // sync starts from matching offsets.
        recyclerCalendar.scrollToPosition(0)
        datesRv.scrollToPosition(0)
    }

    /**
     * Used when the items are replaced but the current scroll position should be kept.
     */
    override fun setCalendarItemsWithoutScroll(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
    }

    override fun addCalendarItems(times: List<CalendarItem>) {
        // Appends items for a paginated page without moving either list.
        bookingCalendarAdapter.addCalendarItems(times)
    }

    override fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int) {
        Timber.d("onBookingCalendarItemClick")
        // The next button is made visible and faded to full opacity. The clicked item is kept on
        // the presenter, which initCalendarRecycler checks to decide whether to keep the grid
        // selection.
        nextBtn.setVisible(true)
        nextBtn.animate().alpha(1f).start()
        bookingCalendarAdapter.selectItem(position)
        presenter.selectedCalendarItem = calendarItem
    }

    /**
     * The base staff handling runs first, then any highlighted slot is cleared. The isInitialized
     * guard covers staff clicks that come before setTimes has created the grid adapter.
     */
    override val onBookingStaffItemClick: (Int, Int) -> Unit = { position, staffId ->
        super.onBookingStaffItemClick.invoke(position, staffId)
        if (::bookingCalendarAdapter.isInitialized) bookingCalendarAdapter.unSelectAll()
    }

    override fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int) {
        Timber.d("onRecommendedDateItemClick")
        bookingRecommendedDatesAdapter.selectItem(position)
        // The position of the recommended date in the strip is looked up twice, once to scroll
        // there and once to select it. The smooth scroll fires onDateScrollListener, so the grid
        // follows the strip.
        datesRv.smoothScrollToPosition(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
        bookingDatesAdapter.selectItem(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
    }

    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        // Times are fetched and recommended dates filled from the response before the base class
        // handles the rest of the full calendar.
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)

        super.onRequestDefaultFullCalendarSuccess(response)
    }

    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        // Same sequence for the suggested-calendar response type.
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)

        super.onRequestSuggestedFullCalendarSuccess(response)
    }

    override fun getLayoutRes() = R.layout.fragment_booking_calendar_blueberry

    companion object {

        val TAG: String = BlueberryBookingCalendarFragment::class.java.simpleName

        /**
         * Builds the fragment with its arguments under fixed keys. additionalServiceIds is cast to
         * ArrayList, so the list passed in must be an ArrayList at runtime or the cast throws
         * ClassCastException.
         */
        fun newInstance(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>): BlueberryBookingCalendarFragment {
            val fragment = BlueberryBookingCalendarFragment()
            val argsBundle = Bundle()

            argsBundle.putInt("EXTRA_SERVICE_ID", serviceId)
            argsBundle.putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
            argsBundle.putString("EXTRA_DESCRIPTION", description)
            argsBundle.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", additionalServiceIds as ArrayList<Int>)

            fragment.arguments = argsBundle
            return fragment
        }
    }
}
