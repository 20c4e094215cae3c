/*
 * Shows booking services in a fixed violet row layout and gives each service to a holder that also
 * receives the menu controller. The adapter only stores the list and passes items along, and it
 * adds no click handling.
 */
package com.ralvevex.app11092.recycler.adapter.booking.confirmdiscount

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.recycler.holder.booking.confirmdiscount.VioletBookingConfirmDiscountViewHolder

class VioletBookingConfirmDiscountAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<VioletBookingConfirmDiscountViewHolder>() {

    private val bookingServices = mutableListOf<BookingService>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingConfirmDiscountViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_booking_confirm_discount_violet, parent, false)
        return VioletBookingConfirmDiscountViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: VioletBookingConfirmDiscountViewHolder, position: Int) {
        holder.bind(bookingServices[position])
    }

    override fun getItemCount() = bookingServices.size

    /**
     * The list is cleared before copying, so passing an empty list leaves no rows and the previous
     * services are not kept.
     */
    fun setData(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices.addAll(bookingServices)
        notifyDataSetChanged()
    }
}
