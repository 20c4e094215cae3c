/*
 * Calendar event row in the substance style: after the base fills the text, the line view is
 * painted with the brand gradient.
 */
package com.ralvevex.app11092.recycler.holder.event.calendar

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.util.extension.android.colorizeGradientView

class SubstanceEventCalendarItemViewHolder(itemView: View,
                                           private val menuController: MenuController): BaseEventCalendarItemViewHolder(itemView) {

    private val line: View = itemView.findViewById(R.id.line)

    override fun bind(event: Event) {
        super.bind(event)
        // The gradient runs top to bottom and is applied on every bind, so a recycled row always
        // picks up the current brandGradient from MenuController.
        line.colorizeGradientView(menuController.brandGradient, GradientDrawable.Orientation.TOP_BOTTOM)
    }

}
