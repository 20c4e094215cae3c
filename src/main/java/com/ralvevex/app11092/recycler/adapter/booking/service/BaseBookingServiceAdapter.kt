/*
 * Holds the list, the selection and the click handling shared by the booking service adapters, and
 * leaves only onCreateViewHolder to subclasses, which choose the layout and view holder. Each bind
 * passes the service to the holder along with whether its position equals lastSelectedPosition. A
 * tap reports the service and its position to the constructor's lambda.
 */
package com.ralvevex.app11092.recycler.adapter.booking.service

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.recycler.holder.booking.service.BaseBookingServiceViewHolder

abstract class BaseBookingServiceAdapter(private val onBookingServiceItemClickListener: (BookingService, Int) -> Unit) : RecyclerView.Adapter<BaseBookingServiceViewHolder>() {

    private val bookingServices = mutableListOf<BookingService>()
    // view to be marked as selected
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseBookingServiceViewHolder, position: Int) {
        holder.bind(bookingServices[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener { onBookingServiceItemClickListener(bookingServices[position], position) }
    }

    override fun getItemCount() = bookingServices.size

    fun setBookingServices(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices += bookingServices
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position) // select current view
        notifyItemChanged(lastSelectedPosition) // unselect previously selected view
        lastSelectedPosition = position
    }

    /**
     * Redraws the selected row and then resets to NO_SELECTED_POSITION, so that row rebinds with
     * no selection.
     */
    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

    companion object {

        private const val NO_SELECTED_POSITION = -1
    }

}
