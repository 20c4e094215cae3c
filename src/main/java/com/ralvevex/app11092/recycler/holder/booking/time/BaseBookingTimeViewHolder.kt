/*
 * Base for time-slot rows: shows the first time of a calendar item in the configured format and an
 * overlay when the slot is selected.
 */
package com.ralvevex.app11092.recycler.holder.booking.time

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.settings.appstyle.TimeFormat
import com.ralvevex.app11092.util.extension.android.setVisible

abstract class BaseBookingTimeViewHolder(root: View, private val timeFormat: TimeFormat)
    : RecyclerView.ViewHolder(root) {

    private val timeView: TextView = root.findViewById(R.id.time)
    private val selectedOverlayView: View = root.findViewById(R.id.selectedOverlay)

    /**
     * Open so styled subclasses can add to the row; CallSuper keeps the time text and overlay set.
     */
    @CallSuper
    open fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        // Only the first entry of times is shown, and an empty list throws
        // IndexOutOfBoundsException.
        val timeString = timeFormat.format(baseCalendarItem.times[0])
        timeView.text = timeString
        selectedOverlayView.setVisible(isSelected)
    }
}
