/*
 * Substance variant of the purchased-product row. After the base binds everything, it adds a
 * struck-through second price when price and priceWithDiscount differ.
 */
package com.ralvevex.app11092.recycler.holder.history.purchase.purchaseinfoproduct

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.history.PurchaseAppProduct
import com.ralvevex.app11092.util.extension.android.setVisible

class SubstanceMyPurchaseInfoProductViewHolder(root: View, menuController: MenuController)
    : BaseMyPurchaseInfoProductViewHolder(root, menuController) {

    private val productPriceWithDiscount: TextView = root.findViewById(R.id.product_price_with_discount)

    override fun initContent(model: PurchaseAppProduct) {
        super.initContent(model)
        if (model.price != model.priceWithDiscount) {
            productPriceWithDiscount.setVisible(true)
            // Shows the raw priceWithDiscount value without formatPrice, so no currency is added.
            productPriceWithDiscount.text = model.priceWithDiscount.toString()
            // The OR keeps the existing paint flags and adds strike-through, so applying it again
            // changes nothing.
            productPriceWithDiscount.paintFlags = productPriceWithDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
