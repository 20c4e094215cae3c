/*
 * An essential staff adapter whose only change is returning the blueberry layouts as view types.
 * The inherited onCreateViewHolder maps these to the "any" and default holders.
 */
package com.ralvevex.app11092.recycler.adapter.booking.staff

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController

class BlueberryBookingStaffAdapter(
    menuController: MenuController,
    onBookingStaffItemClickListener: (Int, Int) -> Unit
) : BaseEssentialBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override fun getItemViewType(position: Int) = if (position == 0)
        R.layout.item_booking_staff_any_blueberry else R.layout.item_booking_staff_blueberry

}
