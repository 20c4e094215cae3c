/*
 * Shared binding for main-style confirmed service rows. After the base class sets the time range,
 * it fills the name with the formatted duration, the date with the start date, and the price with
 * the final price in the current currency. An extra old-price view, struck through once at
 * construction, shows the undiscounted price only when the service is discounted.
 */
package com.ralvevex.app11092.recycler.holder.booking.confirmservice

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app11092.model.booking.bookingservice.isDiscounted
import com.ralvevex.app11092.util.getBookingComfirmServiceDate
import com.ralvevex.app11092.util.getBookingServiceDuration
import com.ralvevex.app11092.util.getBookingServiceFormattedPrice
import com.ralvevex.app11092.util.extension.currentCurrency
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class MainStylesBookingConfirmServiceViewHolder(root: View, menuController: MenuController)
    : BaseBookingConfirmServiceViewHolder(root, menuController) {

    private val oldPrice: TextView by view(R.id.old_price)

    init {
        // Or-ing adds strike-through while keeping the view's existing paint flags. Doing it in
        // init is enough, because the same view is reused on every bind.
        oldPrice.paintFlags = oldPrice.paintFlags or (Paint.STRIKE_THRU_TEXT_FLAG)
    }

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)

        val context = root.context
        val duration = getBookingServiceDuration(context, service.duration)
        nameView.text = service.title + ", " + duration
        dateView.text = getBookingComfirmServiceDate(startDate)
        priceView.text = getBookingServiceFormattedPrice(menuController.currentCurrency(), service.calculateFinalPrices())

        // Visibility is set on every bind, so a row recycled from a discounted service does not
        // keep showing an old price.
        oldPrice.setVisible(service.isDiscounted())

        // Uses the base prices, whereas priceView above uses the result of calculateFinalPrices.
        oldPrice.text = getBookingServiceFormattedPrice(menuController.currentCurrency(), service.prices)
    }
}
