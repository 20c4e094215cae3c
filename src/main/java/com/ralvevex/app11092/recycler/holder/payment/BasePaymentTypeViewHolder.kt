/*
 * Renders one payment provider row. bind writes the provider name onto the shared button and then
 * calls selectItem or unSelectItem. Subclasses implement those two methods to style the chosen and
 * unchosen states.
 */
package com.ralvevex.app11092.recycler.holder.payment

import android.view.View
import android.widget.Button

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.purchase.PaymentProvider

abstract class BasePaymentTypeViewHolder(itemView: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once per holder and reused on every rebind, so whatever selectItem changes must be
     * reset by unSelectItem.
     */
    protected val paymentTypeBtn = itemView.findViewById<Button>(R.id.payment_type_btn)

    /**
     * Overrides must call super so that the name and the selection styling are still applied.
     */
    @CallSuper
    open fun bind(paymentProvider: PaymentProvider, isSelected: Boolean) {
        paymentTypeBtn.text = paymentProvider.name
        if (isSelected) {
            selectItem()
        } else {
            unSelectItem()
        }
    }

    abstract fun selectItem()

    abstract fun unSelectItem()
}
