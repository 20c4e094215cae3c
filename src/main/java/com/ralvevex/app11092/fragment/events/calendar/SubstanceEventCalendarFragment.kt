/*
 * Shows a calendar of events in the substance style, on top of a shared calendar fragment that
 * owns the presenter, the calendar view and the list. It supplies fonts, layout, adapter and
 * toolbar. It turns a tapped day into epoch milliseconds for presenter.loadEventsByDate, and shows
 * or hides an empty-state image after each loaded list.
 */
package com.ralvevex.app11092.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

class SubstanceEventCalendarFragment : BaseEventCalendarFragment() {

    companion object {
        val TAG: String = SubstanceEventCalendarFragment::class.java.simpleName

        fun newInstance() = SubstanceEventCalendarFragment()
    }

    override val headerFontPath = "fonts/avenir_black.ttf"
    override val textFontPath = "fonts/avenir_roman.ttf"

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val emptyView: ImageView by view(R.id.empty_view)

    /**
     * Built on first access rather than at construction, so menuController and this are read only
     * when the adapter is first used.
     */
    override val recyclerAdapter by lazy { EventCalendarRecyclerAdapter(menuController, this) }

    override val layoutRes: Int
        get() = R.layout.fragment_event_calendar_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // The toolbar is set up before the base onViewCreated runs, so it is already configured
        // when the shared setup starts.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
    }

    override fun initCalendarView() {
        super.initCalendarView()
        // The listener is registered from a posted runnable, so it is attached on a later pass of
        // the main-thread queue rather than during initialization.
        calendarView.post {
            calendarView.setOnDateChangedListener { _, calendarDay, _ ->
                val instance = Calendar.getInstance(Locale.getDefault())
                // Only year, month and day are replaced; hour, minute, second and millisecond keep
                // the current clock time, so the millis sent to the presenter carry the time of
                // day of the tap.
                instance.set(calendarDay.year, calendarDay.month, calendarDay.day)
                presenter.loadEventsByDate(instance.timeInMillis)
            }
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.title = title
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        super.onLoadEventsSuccess(events)
        // Runs after the base handling: an empty list shows the image, and any non-empty list
        // hides it.
        emptyView.setVisible(events.isEmpty())
    }
}
