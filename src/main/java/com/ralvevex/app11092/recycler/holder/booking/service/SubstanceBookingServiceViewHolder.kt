/*
 * Binds a booking service as a card that shows price and duration in one text view and marks the
 * selected card by showing its stroke view.
 */
package com.ralvevex.app11092.recycler.holder.booking.service

import android.view.View
import android.widget.TextView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view

class SubstanceBookingServiceViewHolder(root: View, menuController: MenuController) : BaseBookingServiceViewHolder(root, menuController) {

    private val timePriceView: TextView by view(R.id.booking_service_time_price)
    private val stroke: View by view(R.id.card_stroke)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        // Reads the inherited formatted values after super.bind; with no price only the duration
        // is shown.
        timePriceView.text = if (formattedPrice.isNotEmpty()) getPriceDurationString() else formattedDuration
        stroke.setVisible(isSelected)
    }

    private fun getPriceDurationString(): String {
        // Puts the price first with a comma, so "10 USD" and "30 min" give "10 USD, 30 min".
        return "$formattedPrice, $formattedDuration"
    }
}
