/*
 * Date strip variant with the violet row layout that passes the tapped position to a callback. The
 * base adapter holds the dates and the highlighted position, and no holder here receives the menu
 * controller.
 */
package com.ralvevex.app11092.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app11092.recycler.holder.booking.date.VioletBookingDateViewHolder

class VioletBookingDateAdapter(private val onBookingDateClickListener: (position: Int) -> Unit)
    : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_date_violet,
                parent, false)
        return VioletBookingDateViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        // The base bind sets the date and highlight, and the listener is then attached again on
        // every bind.
        super.onBindViewHolder(holder, position)
        // The callback receives the position from this bind, and the highlight stays unchanged
        // until selectItem is called.
        holder.itemView.setOnClickListener {
            onBookingDateClickListener.invoke(position)
        }
    }
}
