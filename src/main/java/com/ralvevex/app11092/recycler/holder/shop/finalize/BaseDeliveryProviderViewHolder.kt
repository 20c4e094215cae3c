/*
 * Shows one delivery option in a RecyclerView row. bind first calls one of two empty hooks so a
 * subclass can draw the selected or unselected state, then writes the provider's name and its
 * shipping price formatted in the given currency.
 */
package com.ralvevex.app11092.recycler.holder.shop.finalize

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.settings.Currency
import com.ralvevex.app11092.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app11092.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app11092.util.formatPrice

open class BaseDeliveryProviderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    protected val deliveryNameTv: TextView = rootView.findViewById(R.id.delivery_name)
    private val deliveryPriceTv: TextView = rootView.findViewById(R.id.deliveryPriceTv)
    /**
     * Overwritten on every bind, so a recycled holder always refers to the provider of the row it
     * currently shows.
     */
    private var deliveryProvider: DeliveryProvider? = null

    @CallSuper
    fun bind(provider: DeliveryProvider, currency: Currency, isSelected: Boolean) {
        itemView.apply {
            if (isSelected) {
                selectItem()
            } else {
                unSelectItem()
            }
            deliveryProvider = provider
            deliveryNameTv.text = provider.name
            // The shipping price is looked up by the currency's id, so the amount matches the
            // currency used to format it.
            deliveryPriceTv.text = formatPrice(currency, provider.shippingPrice(currency.id))
        }
    }

    protected open fun selectItem() {}

    protected open fun unSelectItem() {}
}
