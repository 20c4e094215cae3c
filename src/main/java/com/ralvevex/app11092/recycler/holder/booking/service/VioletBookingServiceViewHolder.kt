/*
 * Binds a booking service by writing the inherited formatted duration and price into two separate
 * text views once the base bind has run.
 */
package com.ralvevex.app11092.recycler.holder.booking.service

import android.view.View
import android.widget.TextView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.bookingservice.BookingService

class VioletBookingServiceViewHolder(root: View, menuController: MenuController) : BaseBookingServiceViewHolder(root, menuController) {

    private val durationView: TextView = root.findViewById(R.id.booking_service_duration)
    private val priceView: TextView = root.findViewById(R.id.booking_service_price)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        durationView.text = formattedDuration
        // The price is written as it is, so an empty price leaves this view blank instead of
        // falling back to the duration.
        priceView.text = formattedPrice
    }
}
