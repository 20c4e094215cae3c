/*
 * Base row holder for a booking-date list: it holds the day-of-week and date text views shared by
 * subclasses and writes the short weekday name.
 */
package com.ralvevex.app11092.recycler.holder.booking.date

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class BaseBookingDateViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    protected val dayOfWeekView: TextView by view(R.id.day_of_week)
    protected val dateView: TextView by view(R.id.date)

    /**
     * Subclasses must call super so the weekday text is set before they change it.
     */
    @CallSuper
    open fun bind(date: LocalDateTime, isSelected: Boolean) {
        dayOfWeekView.text = date.dayOfWeek().asShortText
    }
}
