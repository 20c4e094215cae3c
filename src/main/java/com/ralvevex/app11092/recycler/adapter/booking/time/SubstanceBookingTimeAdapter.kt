/*
 * A time-slot list that inherits the shared item list, selection state and click handling, and
 * only inflates the substance row layout. The time format is read from the app config storage each
 * time a view holder is created.
 */
package com.ralvevex.app11092.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app11092.recycler.holder.booking.time.SubstanceBookingTimeViewHolder

class SubstanceBookingTimeAdapter(
    menuController: MenuController,
    onBookingTimeClickListener: (CalendarItem, position: Int) -> Unit
) : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder =
        SubstanceBookingTimeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_substance, parent, false),
            menuController.appConfigStorage.timeFormat
        )
}
