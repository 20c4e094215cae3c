/*
 * Shows staff with no "any" row, so a row position is the bookingStaffs index itself. Every row
 * uses one layout and the default holder. Nothing is selected at the start.
 */
package com.ralvevex.app11092.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app11092.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

class SubstanceBookingStaffAdapter(
    menuController: MenuController,
    onBookingStaffItemClickListener: (Int, Int) -> Unit
) : BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    /**
     * The view type is ignored, and every row inflates the substance layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_booking_staff_substance, parent, false)

        return BookingStaffDefaultViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        (holder as BookingStaffDefaultViewHolder).bind(bookingStaffs[position], lastSelectedPosition == position)
        // A tap passes the id of the staff member at this position, together with the position.
        holder.itemView.setOnClickListener { onBookingStaffItemClickListener(bookingStaffs[position].id, position) }
    }

    /**
     * No extra row is added, so an empty staff list shows nothing.
     */
    override fun getItemCount(): Int = bookingStaffs.size

    // Default position, when position = -1 nothing is selected
    override var lastSelectedPosition: Int = ANY_SELECTED_POSITION

}
