/*
 * A time-slot list built on the shared selectable adapter with the violet row layout, which also
 * hides the dividers at the two ends of the list. Binding runs the shared bind first, then sets
 * each divider's visibility from the row position.
 */
package com.ralvevex.app11092.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app11092.recycler.holder.booking.time.VioletBookingTimeViewHolder

class VioletBookingTimeAdapter(
    menuController: MenuController,
    onBookingTimeClickListener: (CalendarItem, position: Int) -> Unit
) : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder =
        VioletBookingTimeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_violet, parent, false),
            menuController.appConfigStorage.timeFormat
        )

    override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is VioletBookingTimeViewHolder) {
            // With 5 items, row 0 hides its top divider, row 4 hides its bottom divider and rows 1
            // to 3 show both; a single item hides both. INVISIBLE keeps the divider's space, so
            // row heights stay the same.
            holder.dividerTop.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
            holder.dividerBottom.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        }
    }
}
