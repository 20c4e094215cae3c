/*
 * Time row that adds to the base binding a book label and a selector icon, both driven by the
 * selected flag.
 */
package com.ralvevex.app11092.recycler.holder.booking.time

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.settings.appstyle.TimeFormat
import com.ralvevex.app11092.util.extension.android.setVisible

class VioletBookingTimeViewHolder(root: View, timeFormat: TimeFormat)
    : BaseBookingTimeViewHolder(root, timeFormat) {

    /**
     * Public and left untouched by bind, so its visibility is set by whatever holds this holder.
     */
    val dividerTop: View = root.findViewById(R.id.dividerTop)

    val dividerBottom: View = root.findViewById(R.id.dividerBottom)

    private val selectorView: ImageView = root.findViewById(R.id.selector_view)

    private val bookLabel: TextView = root.findViewById(R.id.label_book)

    override fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        super.bind(baseCalendarItem, isSelected)
        // The book label shows only on unselected slots.
        bookLabel.setVisible(!isSelected)

        // The selector image swaps between the selected and unselected violet drawables on each
        // bind, so a reused holder always matches the current state.
        val drawableResId = if (isSelected) {
            R.drawable.ic_payment_method_selected_violet
        } else {
            R.drawable.ic_payment_method_unselected_violet
        }
        selectorView.setImageResource(drawableResId)
    }
}
