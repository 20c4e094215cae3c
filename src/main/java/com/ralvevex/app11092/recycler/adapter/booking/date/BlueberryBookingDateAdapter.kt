/*
 * Date strip variant that inflates the blueberry row layout and passes the menu controller to each
 * holder. The dates, the highlight and binding all come from the base adapter, and it adds no
 * click handling.
 */
package com.ralvevex.app11092.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app11092.recycler.holder.booking.date.BlueberryBookingDateViewHolder

class BlueberryBookingDateAdapter(private val menuController: MenuController)
    : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_booking_date_blueberry, parent, false)
        return BlueberryBookingDateViewHolder(view, menuController)
    }
}
