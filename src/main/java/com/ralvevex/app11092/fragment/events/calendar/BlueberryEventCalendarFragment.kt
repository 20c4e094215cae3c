/*
 * Shows a month calendar with the events for a chosen day in a sliding-up panel. Toolbar and
 * status-bar styling runs before the base class sets up the view. The date label starts at today's
 * date. Picking a day updates the label and asks the presenter for that day's events. When the
 * result arrives, the empty-state container is toggled before the base class hands the list on.
 */
package com.ralvevex.app11092.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app11092.util.getSpaceDate
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import org.joda.time.LocalDateTime
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

class BlueberryEventCalendarFragment : BaseEventCalendarFragment() {

    companion object {
        private const val SLIDING_PANEL_SHADOW_HEIGHT = 0

        fun newInstance() = BlueberryEventCalendarFragment()
    }

    override val recyclerAdapter: EventCalendarRecyclerAdapter by lazy {
        EventCalendarRecyclerAdapter(menuController, this)
    }

    override val headerFontPath = "fonts/montserrat_medium.ttf"
    override val textFontPath = "fonts/montserrat_regular.ttf"

    private val statusBar: View by view(R.id.status_bar)
    private val slidingLayout: SlidingUpPanelLayout by view(R.id.sliding_layout)
    internal val dateView: TextView by view(R.id.date)
    private val containerEmpty: LinearLayout by view(R.id.container_empty)

    override val layoutRes = R.layout.fragment_event_calendar_blueberry

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        initSlidingLayout()
        dateView.text = getSpaceDate(LocalDateTime.now())
    }

    override fun initCalendarView() {
        super.initCalendarView()
        calendarView.apply {
            // Registering inside post defers it until the messages already queued on the UI thread
            // have run, so it happens after the base calendar setup.
            post {
                setOnDateChangedListener { _, date, _ ->
                    val calendar = Calendar.getInstance(Locale.getDefault())
                    calendar.set(date.year, date.month, date.day)
                    dateView.text = getSpaceDate(LocalDateTime.fromCalendarFields(calendar))
                    presenter.loadEventsByDate(calendar.timeInMillis)
                }
            }
        }
    }

    private fun initSlidingLayout() {
        // A height of zero removes the panel's shadow.
        slidingLayout.shadowHeight = SLIDING_PANEL_SHADOW_HEIGHT
        // The dimension is converted to whole pixels by truncation, so a value such as 120.7 px
        // becomes 120.
        slidingLayout.panelHeight = slidingLayout.resources
            .getDimension(R.dimen.events_calendar_panel_height).toInt()
    }

    // The given title is ignored; this screen always shows the calendar title
    override fun setToolbarTitle(title: String) {
        toolbar.title = getString(R.string.CALENDAR)
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        // The empty state is visible exactly when the list has no events, and it is updated before
        // the base handler runs.
        containerEmpty.setVisible(events.isEmpty())
        super.onLoadEventsSuccess(events)
    }

}
