/*
 * Puts an "any staff" row at position 0, followed by one row per staff member, so row p shows
 * bookingStaffs[p - 1]. Subclasses choose layouts through getItemViewType. onCreateViewHolder
 * inflates the returned layout id and picks the holder class from it. Row 0 starts selected. A tap
 * passes the staff id, or -1 for the "any" row, together with the row position to the listener.
 */
package com.ralvevex.app11092.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app11092.recycler.holder.booking.staff.BookingStaffAnyViewHolder
import com.ralvevex.app11092.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

// Adapter is used for Blueberry and Violet Booking Templates
// Logic is the same for them, with difference in view types only
abstract class BaseEssentialBookingStaffAdapter(
    menuController: MenuController,
    onBookingStaffItemClickListener: (Int, Int) -> Unit
) : BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    // The first item is selected by default
    override var lastSelectedPosition: Int = FIRST_SELECTED_POSITION

    /**
     * The view type is itself a layout resource id, so it is inflated directly. Any id other than
     * the four listed layouts throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.item_booking_staff_any_blueberry, R.layout.item_booking_staff_any_violet
                -> BookingStaffAnyViewHolder(view, menuController)
            R.layout.item_booking_staff_blueberry, R.layout.item_booking_staff_violet
                -> BookingStaffDefaultViewHolder(view, menuController)
            else -> throw IllegalArgumentException("View type is not supported")
        }
    }

    // If position is 0 then it is item with "Any stylist"
    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        val staffId: Int
        // For example, with 3 staff there are 4 rows, and row 2 binds bookingStaffs[1].
        if (position > 0) {
            staffId = bookingStaffs[position - 1].id
            (holder as BookingStaffDefaultViewHolder).bind(bookingStaffs[position - 1], lastSelectedPosition == position)
        } else {
            // The "any" row has no staff behind it, so it is bound only with whether it is
            // selected.
            staffId = ANY_SELECTED_POSITION
            holder.bind(lastSelectedPosition == position)
        }
        holder.itemView.setOnClickListener { onBookingStaffItemClickListener(staffId, position) }
    }

    /**
     * The extra row is the "any" row, so an empty staff list still shows one row.
     */
    override fun getItemCount(): Int = bookingStaffs.size + 1

    /**
     * The base class returns the violet layouts.
     */
    override fun getItemViewType(position: Int) = if (position == 0)
        R.layout.item_booking_staff_any_violet else R.layout.item_booking_staff_violet

}
