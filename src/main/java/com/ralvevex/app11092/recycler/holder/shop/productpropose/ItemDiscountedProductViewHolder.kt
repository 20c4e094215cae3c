/*
 * Shows one discounted product as its name plus the amount saved, formatted in the currency passed
 * to bind.
 */
package com.ralvevex.app11092.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.settings.Currency
import com.ralvevex.app11092.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app11092.util.formatDiscountedPrice
import com.ralvevex.app11092.util.extension.android.view

class ItemDiscountedProductViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val discountedProductNameTv: TextView by view(R.id.discounted_product_name_tv)
    private val discountedValueTv: TextView by view(R.id.discounted_value_tv)

    fun bind(productModel: DiscountedProductModel, currency: Currency) {
        discountedProductNameTv.text = productModel.name

        val oldPrice = productModel.oldPrice
        val newPrice = productModel.newPrice

        // The row shows the saving, not the new price: an old price of 10 and a new price of 7
        // give 3, which formatDiscountedPrice then formats with the currency.
        val discountPrice = oldPrice - newPrice
        discountedValueTv.text = formatDiscountedPrice(currency, discountPrice)
    }

}
