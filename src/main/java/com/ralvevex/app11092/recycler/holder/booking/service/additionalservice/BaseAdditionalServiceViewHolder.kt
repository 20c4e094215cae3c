/*
 * Base for holders that show one additional service. Subclasses implement bind, and the two
 * helpers turn a price list and a duration number into display text using the menu's currency and
 * the root view's context.
 */
package com.ralvevex.app11092.recycler.holder.booking.service.additionalservice

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.AdditionalService
import com.ralvevex.app11092.model.shop.productdetails.price.Price
import com.ralvevex.app11092.util.getBookingServiceDuration
import com.ralvevex.app11092.util.getBookingServiceFormattedPrice

abstract class BaseAdditionalServiceViewHolder(
    protected val root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    /**
     * Called again for each item a reused holder shows, so an implementation has to reset every
     * view that depends on the item or on selection.
     */
    abstract fun bind(additionalService: AdditionalService, isSelected: Boolean)

    protected fun getFormattedPrice(prices: List<Price>): String {
        return getBookingServiceFormattedPrice(menuController.currency, prices)
    }

    protected fun getFormattedDuration(duration: Int): String {
        return getBookingServiceDuration(root.context, duration)
    }
}
