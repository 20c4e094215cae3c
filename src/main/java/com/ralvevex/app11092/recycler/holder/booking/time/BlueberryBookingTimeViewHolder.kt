/*
 * Time row that does not extend the base holder: it shows one formatted LocalTime and has no
 * selection state.
 */
package com.ralvevex.app11092.recycler.holder.booking.time

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.settings.appstyle.TimeFormat
import com.ralvevex.app11092.util.extension.android.view

import org.joda.time.LocalTime

class BlueberryBookingTimeViewHolder(root: View, private val timeFormat: TimeFormat)
    : RecyclerView.ViewHolder(root) {

    private val timeView: TextView by view(R.id.time)

    /**
     * Takes a LocalTime rather than a calendar item, so callers pick the time to show.
     */
    fun bind(localTime: LocalTime) {
        val timeString = timeFormat.format(localTime)
        timeView.text = timeString
    }
}
