/*
 * Purchase row holder that takes its four status colors from four separate color resources and,
 * after the base binding, adds a labelled purchase id and total price.
 */
package com.ralvevex.app11092.recycler.holder.history.purchase.purchaselist

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11092.util.formatPrice

class BlueberryMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    /**
     * The colors are resolved once, with the row's context, when the holder is built, so each
     * rebinding only reads cached ints.
     */
    private val statusNewColor: Int = ContextCompat.getColor(root.context, R.color.purchase_status_new)
    private val statusInProgressColor: Int = ContextCompat.getColor(root.context, R.color.purchase_status_in_progress)
    private val statusDeliveredColor: Int = ContextCompat.getColor(root.context, R.color.purchase_status_delivered)
    private val statusReturnedColor: Int = ContextCompat.getColor(root.context, R.color.purchase_status_returned)

    override fun getStatusNewColor(): Int = statusNewColor
    override fun getStatusInProgressColor(): Int = statusInProgressColor
    override fun getStatusDeliveredColor(): Int = statusDeliveredColor
    override fun getStatusReturnedColor(): Int = statusReturnedColor

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        // The id goes through the ID string resource as text, where the other variant shows the
        // bare number, and the price is formatted by the currency before it goes into its resource
        // string.
        purchaseIdTv.text = purchaseIdTv.context.getString(R.string.ID, model.id.toString())
        priceView.text = priceView.context.getString(R.string.PURCHASE_TOTAL_PRICE_BLUEBERRY, model.currency.formatPrice(model.price))
    }
}
