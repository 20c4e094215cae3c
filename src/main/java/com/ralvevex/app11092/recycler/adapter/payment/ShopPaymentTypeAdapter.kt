/*
 * Payment type list for the shop. Selection and click reporting come from BasePaymentTypeAdapter,
 * while the MenuController's shop template builds each row's holder.
 */
package com.ralvevex.app11092.recycler.adapter.payment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app11092.recycler.holder.payment.BasePaymentTypeViewHolder

class ShopPaymentTypeAdapter(
    menuController: MenuController,
    onPaymentTypeClickListener: (paymentType: Int) -> Unit
) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    /**
     * The second parameter receives RecyclerView's view type, and it is unused here, so every row
     * gets the same kind of holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder {
        val shopTemplate: AbstractShopTemplate = menuController.shopTemplate
        val inflater = LayoutInflater.from(viewGroup.context)
        return shopTemplate.createPaymentTypeViewHolder(inflater, viewGroup, menuController)
    }
}
