/*
 * Shows a month calendar above a list of events, as an abstract fragment whose subclasses supply
 * the layout, adapter, fonts and toolbar title. The host activity is cast to MenuController in
 * onAttach. After the view is created, the fragment builds an EventCalendarPresenter from that
 * controller, styles the calendar, wires the recycler and asks for events around the current time.
 * The presenter answers through the success and error callbacks, which switch the ViewFlipper to
 * its content child, mark event days and fill the list. Month changes on the calendar request a
 * new load.
 */
package com.ralvevex.app11092.fragment.events.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.model.event.EventCalendarItem
import com.ralvevex.app11092.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundDrawableStroke
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.EventCalendarView
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

abstract class BaseEventCalendarFragment : BaseFragment(), EventCalendarContract.View {

    companion object {
        /**
         * Index of the ViewFlipper child that holds the content; every load callback, the error
         * one included, switches to it.
         */
        private const val CONTENT_VIEW_CHILD_ID = 1
        @JvmStatic
        val TAG: String = BaseEventCalendarFragment::class.java.simpleName
    }

    @get:LayoutRes
    abstract val layoutRes: Int

    protected lateinit var menuController: MenuController
    protected lateinit var presenter: EventCalendarContract.Presenter
    protected val toolbar by view<Toolbar>(R.id.toolbar)

    abstract val recyclerAdapter: EventCalendarRecyclerAdapter
    abstract val headerFontPath: String
    abstract val textFontPath: String

    protected val viewFlipper by view<ViewFlipper>(R.id.event_calendar_view_flipper)
    protected val calendarView by view<EventCalendarView>(R.id.calendar)
    private val eventsRv by view<RecyclerView>(R.id.events_recycler)

    internal val calendarCircleIconBg by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.background_calendar_circle)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")

        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(layoutRes, container, false)
        return v
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")

        // Must be assigned before initCalendarView, because the month listener and getPresenter
        // read this lateinit field.
        presenter = EventCalendarPresenter(this, menuController)
        initCalendarView()
        initRecycler()
        // The first load uses the current timestamp.
        presenter.loadEventsFullCalendar(Calendar.getInstance().timeInMillis)
    }

    @CallSuper
    open fun initCalendarView() {
        calendarCircleIconBg?.colorizeBackgroundDrawableStroke(menuController.brandColor)

        with(calendarView) {
            // Styling runs in post, so it is applied after the calendar's pending layout rather
            // than directly inside onViewCreated.
            post {
                selectionColor = menuController.brandColor
                setHeaderTextAppearance(android.R.style.TextAppearance_Medium)
                setCurrentDate(Calendar.getInstance())
                setHeaderTextTypeFace(headerFontPath)
                setTextTypeFace(textFontPath)
                setOnMonthChangedListener { _, calendarDay ->
                    val calendar = Calendar.getInstance(Locale.getDefault())
                    // Only year, month and day are set, so the time of day stays that of the
                    // moment the listener fires.
                    calendar.set(calendarDay.year, calendarDay.month, calendarDay.day)
                    presenter.loadEventsCalendar(calendar.timeInMillis)
                }

                // Reuses the stroke-colored drawable from above for the circle decorator; when
                // that drawable is null, let yields null for addDecorator.
                addDecorator(calendarCircleIconBg?.let { CircleCalendarDecorator(it) })
            }
        }
    }

    private fun initRecycler() {
        with(eventsRv) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
        }
    }

    override fun onResume() {
        super.onResume()

        val title = getString(R.string.CALENDAR)
        setToolbarTitle(title)
    }

    abstract fun setToolbarTitle(title: String)

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = false

    override fun onCalendarEventItemClick(eventId: Long) {
        Timber.d("onCalendarEventItemClick, eventId = $eventId")
        menuController.navigationController.goEventDetails(eventId)
    }

    override fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>) {
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        // Each item's day is marked selected so it shows in selectionColor; days selected earlier
        // are not cleared here.
        eventsCalendar.forEach { calendarView.setDateSelected(CalendarDay.from(it.day.toDate()), true) }
    }

    @CallSuper
    override fun onLoadEventsSuccess(events: List<Event>) {
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        // An empty list hides the recycler and leaves the adapter's previous events in place,
        // since setEvents runs only for a non-empty list.
        eventsRv.setVisible(events.isNotEmpty())

        if (events.isNotEmpty()) {
            recyclerAdapter.setEvents(events)
        }
    }

    override fun onLoadEventsError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        // The flipper moves to content even after an error, so whatever child was shown before the
        // first result is replaced.
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
    }
}
