/*
 * Adds a selection marker to the date holder: after the base bind writes the weekday text, the
 * marker image is shown only when the date is selected.
 */
package com.ralvevex.app11092.recycler.holder.booking.date

import android.view.View
import android.widget.ImageView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class BaseSelectableBookingDateViewHolder(root: View) : BaseBookingDateViewHolder(root) {

    private val selectedView: ImageView by view(R.id.selected_view)

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        selectedView.setVisible(isSelected)
    }
}
