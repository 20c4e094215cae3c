/*
 * Selectable date holder whose date text comes from getMonthDay, on top of the weekday and marker
 * its parents set.
 */
package com.ralvevex.app11092.recycler.holder.booking.date

import android.view.View

import com.ralvevex.app11092.util.getMonthDay

import org.joda.time.LocalDateTime

class SubstanceBookingDateViewHolder(root: View) : BaseSelectableBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = getMonthDay(date)
    }
}
