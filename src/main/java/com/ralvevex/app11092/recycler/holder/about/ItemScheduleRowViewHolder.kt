/*
 * Passes one day's schedule and a Joda time formatter to the BaseScheduleRow view inside the item,
 * and bind does no other work per item.
 */
package com.ralvevex.app11092.recycler.holder.about

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.about.DailySchedule
import com.ralvevex.app11092.view.schedule.BaseScheduleRow

import org.joda.time.format.DateTimeFormatter

class ItemScheduleRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once when the holder is created and reused on every bind.
     */
    private val scheduleRow: BaseScheduleRow = itemView.findViewById(R.id.schedule_row)

    fun bind(dailySchedule: DailySchedule, formatter: DateTimeFormatter) {
        scheduleRow.setDailySchedule(dailySchedule)
        scheduleRow.setTimeFormatter(formatter)
    }
}
