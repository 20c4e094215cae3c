/*
 * Shows calendar entries with at most one highlighted row and forwards taps on free entries to a
 * listener. setCalendarItems replaces the list and addCalendarItems appends to it, and both redraw
 * every row. A tap never moves the highlight by itself; the caller does that through selectItem or
 * unSelectAll, which redraw only the affected rows.
 */
package com.ralvevex.app11092.recycler.adapter.booking.calendar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.recycler.holder.booking.calendar.BlueberryBookingCalendarViewHolder

class BlueberryBookingCalendarAdapter(private val onBookingCalendarItemClickListener: OnBookingCalendarItemClickListener)
    : RecyclerView.Adapter<BlueberryBookingCalendarViewHolder>() {

    /**
     * Holds -1 while nothing is highlighted; onBindViewHolder compares each position with it to
     * choose the selected look.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION
    private val items = mutableListOf<CalendarItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingCalendarViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_calendar_blueberry,
                parent, false)
        return BlueberryBookingCalendarViewHolder(view)
    }

    override fun onBindViewHolder(holder: BlueberryBookingCalendarViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        // The listener is replaced on every bind. It uses the position from this bind, and taps on
        // entries whose isFree is false are ignored.
        holder.itemView.setOnClickListener {
            if (items[position].isFree) {
                onBookingCalendarItemClickListener.onBookingCalendarItemClick(
                        items[position], position)
            }
        }
    }

    override fun getItemCount() = items.size

    fun setCalendarItems(calendarDays: List<CalendarItem>) {
        items.clear()
        items.addAll(calendarDays)
        notifyDataSetChanged()
    }

    fun addCalendarItems(items: List<CalendarItem>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Redraws the new row and the previous one before storing the new position, so the old row
     * loses its highlight; moving from 2 to 5 redraws rows 5 and 2.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        // Only the previously highlighted row is redrawn, and it then binds as unselected.
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

    interface OnBookingCalendarItemClickListener {
        fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int)
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
