/*
 * Date strip variant with the substance row layout that reports taps to a callback as positions.
 * The dates and the highlight come from the base adapter, and only the callback decides what a tap
 * does.
 */
package com.ralvevex.app11092.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app11092.recycler.holder.booking.date.SubstanceBookingDateViewHolder

class SubstanceBookingDateAdapter(private val onBookingDateClickListener: (position: Int) -> Unit)
    : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_date_substance,
                parent, false)
        return SubstanceBookingDateViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        // The base bind runs first so the holder gets its date and highlight state before the
        // listener is attached.
        super.onBindViewHolder(holder, position)
        // The position from this bind is passed unchanged, and a tap does not itself move the
        // highlight.
        holder.itemView.setOnClickListener {
            onBookingDateClickListener.invoke(position)
        }
    }
}
