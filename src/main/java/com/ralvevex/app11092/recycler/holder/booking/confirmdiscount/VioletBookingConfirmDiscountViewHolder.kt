/*
 * Shows a service's name and how much its discount takes off, in the menu's current currency.
 */
package com.ralvevex.app11092.recycler.holder.booking.confirmdiscount

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app11092.util.extension.android.view

class VioletBookingConfirmDiscountViewHolder(itemView: View, private val menuController: MenuController
) : RecyclerView.ViewHolder(itemView) {

    protected val nameView: TextView by view(R.id.name)
    protected val discountView: TextView by view(R.id.discount)

    fun bind(bookingService: BookingService) {
        nameView.text = bookingService.title

        val currency = menuController.currency
        // Both this lookup and the final-price one use first, which throws NoSuchElementException
        // if no entry matches the current currency id.
        val oldPrice = bookingService.prices.first { it.currencyId == currency.id }.value
        val finalPrice = bookingService.calculateFinalPrices().first { it.currencyId == currency.id }.value
        // For a base price of 50 and a final price of 40, the text becomes "- " followed by the
        // native symbol and 10.
        val discount = oldPrice - finalPrice
        discountView.text = "- " + currency.symbolNative + discount
    }
}
