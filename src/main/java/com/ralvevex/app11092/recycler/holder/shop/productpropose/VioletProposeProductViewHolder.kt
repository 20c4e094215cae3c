/*
 * Adds a discount badge to the base proposed-product row. After the shared bind, the badge is
 * shown or hidden according to the product's discount. A product with dimensions uses its
 * lowest-priced dimension for the menu's current currency, and a product without dimensions uses
 * its own discount flag and value.
 */
package com.ralvevex.app11092.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app11092.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app11092.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app11092.util.extension.android.setVisible

class VioletProposeProductViewHolder(itemView: View, val menuController: MenuController) : BaseProposeProductViewHolder(itemView, menuController) {

    /**
     * Every branch sets the badge's visibility, so a recycled row never keeps a badge left over
     * from an earlier product.
     */
    override fun bind(model: AdditionalProduct) = with(itemView) {
        super.bind(model)

        if (model.hasAnyDimension) {
            val dimension = (model as BaseProductModel).lowestPriceDimension(menuController.currency.id)
            // If there is no lowest-priced dimension for the current currency, the row shows no
            // badge.
            if (dimension != null) {
                if (dimension.isDiscounted) {
                    // toInt drops any fraction, so a discount of 15.8 is shown as 15 in the
                    // placeholder string.
                    val discount = dimension.discount.toInt()
                    showDiscountView(discount, findViewById<TextView>(R.id.discountBadgeView))
                } else {
                    findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
                }
            } else {
                findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
            }
        } else if (model.isDiscounted) {
            val discount = model.discount.toInt()
            showDiscountView(discount, findViewById<TextView>(R.id.discountBadgeView))
        } else {
            findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
        }
    }

    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        discountBadgeView.setVisible(true)
        discountBadgeView.text = discountBadgeView.context
                .getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }
}
