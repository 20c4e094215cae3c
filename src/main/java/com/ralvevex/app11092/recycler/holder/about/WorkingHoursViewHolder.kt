/*
 * Formats a working-hours period as "start - end" text from two millisecond values. setTimeFormat
 * must be called before bind, because bind prints both ends with that lateinit formatter and an
 * unset one throws.
 */
package com.ralvevex.app11092.recycler.holder.about

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.about.TimePeriod

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class WorkingHoursViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val workHourView: TextView = itemView.findViewById(R.id.work_hour)
    private val timeFormatUtc: DateTimeFormatter = DateTimeFormat.forPattern("KK:mm a").withZoneUTC()
    private lateinit var timeFormatterExplicit: DateTimeFormatter

    fun setTimeFormat(formatter: DateTimeFormatter) {
        timeFormatterExplicit = formatter
    }

    fun bind(timePeriod: TimePeriod) {
        val leftHour = formatHour(timePeriod.start)
        val rightHour = formatHour(timePeriod.end)
        workHourView.text = "$leftHour - $rightHour"
    }

    private fun formatHour(timeMillis: Long): String {
        // Forces UTC on the given formatter, so the millis print as a UTC time of day rather than
        // in the device zone.
        return timeFormatterExplicit.withZoneUTC().print(timeMillis)
    }
}
