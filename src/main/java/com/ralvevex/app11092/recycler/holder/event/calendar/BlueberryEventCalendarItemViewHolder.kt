/*
 * Calendar event row in the blueberry style: after the base fills the text, it marks the first row
 * as selected and tints the default shape with the brand colour from MenuController.
 */
package com.ralvevex.app11092.recycler.holder.event.calendar

import android.view.View
import android.widget.ImageView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11092.util.extension.android.setVisible

class BlueberryEventCalendarItemViewHolder(itemView: View,
                                           private val menuController: MenuController): BaseEventCalendarItemViewHolder(itemView) {

    private val selectedShape: ImageView = itemView.findViewById(R.id.selected_shape)
    private val defaultShape: ImageView = itemView.findViewById(R.id.default_shape)

    override fun bind(event: Event) {
        super.bind(event)
        // adapterPosition is read at bind time, so only the row bound at position 0 shows the
        // selected shape, and a row keeps that state until it is bound again.
        selectedShape.setVisible(adapterPosition == 0)
        defaultShape.colorizeBackgroundShape(menuController.brandColor)
    }

}
