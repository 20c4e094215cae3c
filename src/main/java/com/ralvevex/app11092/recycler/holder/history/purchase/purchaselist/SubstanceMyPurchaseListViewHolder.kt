/*
 * Purchase row holder that shows every status in a single text color and writes the bare id and
 * the formatted price with no labelling string around them.
 */
package com.ralvevex.app11092.recycler.holder.history.purchase.purchaselist

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11092.util.formatPrice

class SubstanceMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    private val statusNewColor: Int = ContextCompat.getColor(root.context, R.color.substance_profile_black_text)
    /**
     * These three call getStatusNewColor() while the holder is built, which works only because
     * statusNewColor is declared above them; moved earlier, each would copy the int field's
     * default of 0.
     */
    private val statusInProgressColor: Int = getStatusNewColor()
    private val statusDeliveredColor: Int = getStatusNewColor()
    private val statusReturnedColor: Int = getStatusNewColor()

    override fun getStatusNewColor(): Int = statusNewColor
    override fun getStatusInProgressColor(): Int = statusInProgressColor
    override fun getStatusDeliveredColor(): Int = statusDeliveredColor
    override fun getStatusReturnedColor(): Int = statusReturnedColor

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        purchaseIdTv.text = model.id.toString()
        priceView.text = model.currency.formatPrice(model.price)
    }
}
