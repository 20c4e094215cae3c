/*
 * Booking service adapter whose rows use the substance booking service layout and
 * SubstanceBookingServiceViewHolder. BaseBookingServiceAdapter keeps the list, the selected
 * position and the tap listener.
 */
package com.ralvevex.app11092.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.recycler.holder.booking.service.SubstanceBookingServiceViewHolder

class SubstanceBookingServiceAdapter(private val menuController: MenuController,
                                     onBookingServiceItemClickListener: (BookingService, Int) -> Unit)
    : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceBookingServiceViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_service_substance, parent, false)
        // The holder gets only the view and MenuController, so a row reports taps only through the
        // item click set by the base class on bind.
        return SubstanceBookingServiceViewHolder(itemView, menuController)
    }

}
