/*
 * Booking service adapter whose rows inflate the blueberry booking service layout into
 * BlueberryBookingServiceViewHolder. The list, the selection and item taps come from
 * BaseBookingServiceAdapter.
 */
package com.ralvevex.app11092.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.recycler.holder.booking.service.BlueberryBookingServiceViewHolder

/**
 * Only the item tap listener goes to the base class. The additional-service listener, which takes
 * an Int and a Boolean, and the next-button listener, which takes the BookingService, are handed
 * to every view holder this adapter creates.
 */
class BlueberryBookingServiceAdapter(private val menuController: MenuController,
                                     onBookingServiceItemClickListener: (BookingService, Int) -> Unit,
                                     private val onAdditionalServiceItemClickListener: (Int, Boolean) -> Unit,
                                     private val onBookingServiceNextButtonClickListener: (BookingService) -> Unit)
    : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingServiceViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_service_blueberry, parent, false)
        return BlueberryBookingServiceViewHolder(itemView, menuController, onAdditionalServiceItemClickListener, onBookingServiceNextButtonClickListener)
    }

}
