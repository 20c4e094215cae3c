/*
 * Binds one recommended-date cell: the date text comes from getDefaultDayMonth, a selection marker
 * is shown only for the selected item, and the text colour switches between white and blue-grey
 * with selection.
 */
package com.ralvevex.app11092.recycler.holder.booking.recommendeddate

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.RecommendedDate
import com.ralvevex.app11092.util.getDefaultDayMonth
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view

class BlueberryRecommendedDateViewHolder(private val root: View, private val menuController: MenuController) : 
        RecyclerView.ViewHolder(root) {

    private val date: TextView by view(R.id.date)
    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(recommendedDate: RecommendedDate, isSelected: Boolean) {
        selectedView.setVisible(isSelected)
        date.text = getDefaultDayMonth(recommendedDate.date)
        // The marker background is tinted with the brand colour on every bind, even while hidden,
        // so a recycled holder always uses the current brand colour.
        selectedView.colorizeBackgroundShape(menuController.brandColor)

        if (isSelected) {
            date.setTextColor(Color.WHITE)
        } else {
            date.setTextColor(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }
}
