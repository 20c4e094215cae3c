/*
 * Holds the calendar items for a list of time slots and tracks at most one selected row;
 * subclasses only supply the view holder. Callers fill it with setItems, then change the selection
 * through selectItem and unSelectAll. Each of these redraws both the old and the new selected
 * rows, so bind passes the right selected flag.
 */
package com.ralvevex.app11092.recycler.adapter.booking.time

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.recycler.holder.booking.time.BaseBookingTimeViewHolder

abstract class BaseSelectableBookingTimeAdapter(
    protected val menuController: MenuController,
    private val onBookingTimeClickListener: (CalendarItem, position: Int) -> Unit
) : RecyclerView.Adapter<BaseBookingTimeViewHolder>() {

    companion object {
        /**
         * A position that no row can have, used to mark that nothing is selected.
         */
        private const val NO_SELECTED_POSITION = -1
    }

    private val items: MutableList<CalendarItem> = ArrayList()

    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
        // After selectItem(3), only row 3 binds with true and every other row binds with false.
        holder.bind(items[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener { onBookingTimeClickListener(items[position], position) }
    }

    override fun getItemCount() = items.size

    fun setItems(items: List<CalendarItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }
}
