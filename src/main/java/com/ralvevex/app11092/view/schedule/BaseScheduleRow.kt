/*
 * Builds one horizontal weekday row from a DailySchedule: a day-name label that takes the spare
 * width, a closed label, and a vertical list of working periods fed by a WorkingHoursAdapter.
 * setDailySchedule fills all three parts in one call. setTimeFormatter hands the formatter to the
 * adapter and forces every row to bind again, so it can be called before or after the schedule is
 * set.
 */
package com.ralvevex.app11092.view.schedule

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.about.DailySchedule
import com.ralvevex.app11092.recycler.adapter.about.WorkingHoursAdapter
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormatter

/**
 * One weekday of the opening hours: the day's name, then its working periods in the app's time
 * format, or "Closed" when it has none.
 */
open class BaseScheduleRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Protected so that subclasses can restyle it, as SubstanceScheduleRow does by making it bold.
     */
    protected val dayTv = TextView(context)
    protected val closedTv = TextView(context).apply { setText(R.string.CLOSED) }
    private val hoursAdapter = WorkingHoursAdapter(R.layout.item_work_hour)

    init {
        orientation = HORIZONTAL
        // A width of 0 with weight 1 makes the label take all the width that the closed label and
        // the hours list leave, which pushes those two to the end of the row.
        addView(dayTv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(closedTv)
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = hoursAdapter
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setDailySchedule(dailySchedule: DailySchedule) {
        // The name comes from a real date: the current week's date for that day number, read back
        // as its localized weekday name. Only the weekday is used, so which week it is does not
        // matter. Joda numbers days 1 to 7, and withDayOfWeek throws for any other value.
        dayTv.text = LocalDate.now().withDayOfWeek(dailySchedule.dayOfWeek).dayOfWeek().asText
        // An empty list shows the closed label, and the adapter receives the same empty list, so
        // no periods appear beside it.
        closedTv.visibility = if (dailySchedule.workingHours.isEmpty()) VISIBLE else GONE
        hoursAdapter.setWorkingHours(dailySchedule.workingHours)
    }

    fun setTimeFormatter(formatter: DateTimeFormatter) {
        hoursAdapter.setTimeFormatter(formatter)
        hoursAdapter.notifyDataSetChanged()
    }
}
