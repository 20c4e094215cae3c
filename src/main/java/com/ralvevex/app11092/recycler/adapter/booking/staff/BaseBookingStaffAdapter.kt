/*
 * Holds the staff list and the single selected position shared by the booking staff adapters.
 * Subclasses choose the starting selection and how a row position maps to a staff member.
 */
package com.ralvevex.app11092.recycler.adapter.booking.staff

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.Staff
import com.ralvevex.app11092.recycler.holder.booking.staff.BaseBookingStaffViewHolder

abstract class BaseBookingStaffAdapter(
    protected val menuController: MenuController,
    protected val onBookingStaffItemClickListener: (Int, Int) -> Unit
) : RecyclerView.Adapter<BaseBookingStaffViewHolder>() {

    protected val bookingStaffs = ArrayList<Staff>()

    fun setBookingStaffs(bookingStaffs: List<Staff>) {
        this.bookingStaffs.clear()
        this.bookingStaffs.addAll(bookingStaffs)
        notifyDataSetChanged()
    }

    /**
     * Redraws the new row and the previously selected row before storing the new position, so the
     * old row loses its highlight.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    /**
     * Each subclass supplies its own starting value.
     */
    protected abstract var lastSelectedPosition: Int

    companion object {
        /**
         * Sent as the staff id for the "any" row in the essential adapters, and used as "nothing
         * selected" in the substance adapter.
         */
        const val ANY_SELECTED_POSITION = -1
        const val FIRST_SELECTED_POSITION = 0
    }

}
