/*
 * Binds an additional service as a chip with a brand-coloured stroke and one line of price and
 * duration text. Selection decides the fill and text colour: a brand fill with white text when
 * selected, and a transparent fill with a grey text colour otherwise.
 */
package com.ralvevex.app11092.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.AdditionalService
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundStroke

class BlueberryAdditionalServiceViewHolder(root: View, menuController: MenuController) : BaseAdditionalServiceViewHolder(root, menuController) {

    private val contentContainer: LinearLayout = root.findViewById(R.id.content_container)
    private val serviceName: TextView = root.findViewById(R.id.service_name)
    private val serviceTimePrice: TextView = root.findViewById(R.id.time_price)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        contentContainer.colorizeBackgroundStroke(menuController.brandColor)

        serviceName.text = additionalService.name

        val formattedDuration = getFormattedDuration(additionalService.duration)
        // An empty price list gives an empty string, so the next line shows only the duration; "5
        // USD" and "15 min" give "5 USD, 15 min".
        val formattedPrice = if (additionalService.prices.isNotEmpty()) getFormattedPrice(additionalService.prices) else ""
        serviceTimePrice.text = if (formattedPrice.isNotEmpty()) "$formattedPrice, $formattedDuration" else formattedDuration

        if (isSelected) {
            colorifyViews(menuController.brandColor, Color.WHITE)
            return
        }
        // Both branches set the fill and both text colours, so a recycled chip never keeps the
        // colours of its previous item.
        colorifyViews(Color.TRANSPARENT, ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
    }

    /**
     * Applies one background fill and one text colour to both text views together.
     */
    private fun colorifyViews(backgroundColor: Int, color: Int) {
        contentContainer.colorizeBackgroundShape(backgroundColor)
        serviceName.setTextColor(color)
        serviceTimePrice.setTextColor(color)
    }
}
