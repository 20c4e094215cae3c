/*
 * Delivery option row that shows its selection state as a violet selected or unselected icon to
 * the left of the name label.
 */
package com.ralvevex.app11092.recycler.holder.shop.finalize

import android.view.View

import com.ralvevex.app11092.R

class VioletDeliveryProviderViewHolder(rootView: View) : BaseDeliveryProviderViewHolder(rootView) {

    override fun selectItem() {
        deliveryNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_selected_violet, 0, 0, 0)
    }

    override fun unSelectItem() {
        // Passing 0 for top, right and bottom leaves only this left icon on the label.
        deliveryNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_unselected_violet, 0, 0, 0)
    }
}
