/*
 * Selectable date holder that swaps the base class's short weekday for the full name and shows the
 * day of month.
 */
package com.ralvevex.app11092.recycler.holder.booking.date

import android.view.View

import org.joda.time.LocalDateTime

class VioletBookingDateViewHolder(root: View) : BaseSelectableBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dayOfWeekView.text = date.dayOfWeek().asText
        dateView.text = date.dayOfMonth.toString()
    }
}
