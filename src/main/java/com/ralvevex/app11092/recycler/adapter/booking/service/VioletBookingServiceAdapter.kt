/*
 * Booking service adapter whose rows inflate the violet booking service layout into
 * VioletBookingServiceViewHolder. List contents, selection and item taps are handled by
 * BaseBookingServiceAdapter.
 */
package com.ralvevex.app11092.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.recycler.holder.booking.service.VioletBookingServiceViewHolder

class VioletBookingServiceAdapter(private val menuController: MenuController,
                                  onBookingServiceItemClickListener: (BookingService, Int) -> Unit)
    : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    /**
     * Inflates with attachToRoot false, so RecyclerView, not this call, adds the row view to the
     * parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingServiceViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_service_violet, parent, false)
        return VioletBookingServiceViewHolder(itemView, menuController)
    }

}
