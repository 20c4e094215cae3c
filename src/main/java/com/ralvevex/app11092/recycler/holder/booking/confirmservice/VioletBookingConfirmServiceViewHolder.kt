/*
 * Binds a confirmed service row that has no old-price view. After the base class sets the time
 * range, it shows the plain title and the start date in dot form. Duration and final price are
 * combined into the single price text.
 */
package com.ralvevex.app11092.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app11092.util.getBookingServiceDuration
import com.ralvevex.app11092.util.getBookingServiceFormattedPrice
import com.ralvevex.app11092.util.getDotDate
import com.ralvevex.app11092.util.extension.currentCurrency

import org.joda.time.LocalDateTime

class VioletBookingConfirmServiceViewHolder(root: View, menuController: MenuController)
    : BaseBookingConfirmServiceViewHolder(root, menuController) {

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        nameView.text = service.title
        dateView.text = startDate.getDotDate()

        val context = root.context
        val duration = getBookingServiceDuration(context, service.duration)
        val formattedPrice = getBookingServiceFormattedPrice(menuController.currentCurrency(),
                service.calculateFinalPrices())
        // When the formatted price is empty, only the duration is shown, so no trailing slash
        // appears. Otherwise the text is the duration, a slash, then the price.
        priceView.text = if (formattedPrice.isEmpty()) duration else "$duration/$formattedPrice"
    }
}
