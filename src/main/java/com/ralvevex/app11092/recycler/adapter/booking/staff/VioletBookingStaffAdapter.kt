/*
 * An essential staff adapter whose view types are the violet layouts. These are the same layouts
 * the base class returns, which the inherited onCreateViewHolder maps to holders.
 */
package com.ralvevex.app11092.recycler.adapter.booking.staff

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController

class VioletBookingStaffAdapter(
    menuController: MenuController,
    onBookingStaffItemClickListener: (Int, Int) -> Unit
) : BaseEssentialBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override fun getItemViewType(position: Int) = if (position == 0)
        R.layout.item_booking_staff_any_violet else R.layout.item_booking_staff_violet

}
