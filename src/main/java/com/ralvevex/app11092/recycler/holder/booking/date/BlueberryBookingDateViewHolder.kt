/*
 * Date holder that shows the day of month and colours both texts with either the menu's brand
 * colour or blue-grey, without a selection marker.
 */
package com.ralvevex.app11092.recycler.holder.booking.date

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController

import org.joda.time.LocalDateTime

class BlueberryBookingDateViewHolder(private val root: View, private val menuController: MenuController) : 
        BaseBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = date.dayOfMonth.toString()

        // The first cell is highlighted whether or not it is selected, so position 0 gets the
        // brand colour while an unselected position 3 gets blue-grey.
        if (adapterPosition == 0 || isSelected) {
            colorifyViews(menuController.brandColor)
        } else {
            colorifyViews(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }

    private fun colorifyViews(color: Int) {
        dayOfWeekView.setTextColor(color)
        dateView.setTextColor(color)
    }
}
