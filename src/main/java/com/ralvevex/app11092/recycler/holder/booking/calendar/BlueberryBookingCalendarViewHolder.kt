/*
 * Binds one calendar day cell: the selection marker is visible only when the caller passes
 * isSelected, and the cell background is transparent for a free item but the red color resource
 * otherwise. Both branches set the background, so a recycled cell never keeps the previous day's
 * color.
 */
package com.ralvevex.app11092.recycler.holder.booking.calendar

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view

class BlueberryBookingCalendarViewHolder(private val root: View) : RecyclerView.ViewHolder(root) {

    private val selectedDayView: ImageView by view(R.id.selected_day)

    fun bind(calendarItem: CalendarItem, isSelected: Boolean) {
        selectedDayView.setVisible(isSelected)

        if (calendarItem.isFree) {
            root.setBackgroundColor(Color.TRANSPARENT)
        } else {
            val backgroundColor = ContextCompat.getColor(root.context, R.color.blueberry_red)
            root.setBackgroundColor(backgroundColor)
        }
    }
}
