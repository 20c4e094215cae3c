/*
 * Shows the services of one calendar entry and pairs each service with the time at the same index.
 * The booking template creates the holder and its layout, so this adapter never inflates views
 * itself.
 */
package com.ralvevex.app11092.recycler.adapter.booking.confirmservice

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder

import org.joda.time.LocalDateTime

class BookingConfirmServiceAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<BaseBookingConfirmServiceViewHolder>() {

    /**
     * Only setData assigns this. getItemCount reads it, so setData must run before the list asks
     * for its size, or the lateinit access throws.
     */
    private lateinit var calendarItem: CalendarItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingConfirmServiceViewHolder {
        return menuController.bookingTemplate.getConfirmServiceViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseBookingConfirmServiceViewHolder, position: Int) {
        // Each element of services is cast to BookingService, and times needs an entry for every
        // service index.
        val service = calendarItem.services[position] as BookingService
        holder.bind(service, calendarItem.times[position])
    }

    override fun getItemCount() = calendarItem.services.size

    fun setData(calendarItem: CalendarItem) {
        this.calendarItem = calendarItem
        notifyDataSetChanged()
    }
}
