/*
 * Base for product-list rows. It owns the discount badge, and its bind, which subclasses must call
 * through super, shows or hides that badge. A product with dimensions takes its discount from the
 * first dimension; any other product uses its own discount.
 */
package com.ralvevex.app11092.recycler.holder.shop.productlist

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.util.extension.android.setVisible

abstract class BaseProductListViewHolder(itemView: View, val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private val discountBadgeView: TextView = itemView.findViewById(R.id.discountBadgeView)

    @CallSuper
    open fun bind(model: ProductModel) {
        showDiscountBadgeIfNeed(model, discountBadgeView)
    }

    private fun showDiscountBadgeIfNeed(model: ProductModel, discountBadgeView: TextView) {
        // If dimensions is null or empty, firstOrNull gives null and the badge is hidden. A first
        // dimension discounted by 15.7 shows a badge of 15, because toInt truncates.
        if (model.hasAnyDimension) {
            val dimension = model.dimensions?.firstOrNull()
            if (dimension != null && dimension.isDiscounted) {
                showDiscountView(dimension.discount.toInt(), discountBadgeView)
            } else {
                discountBadgeView.setVisible(false)
            }
        } else {
            if (model.isDiscounted) {
                showDiscountView(model.discount.toInt(), discountBadgeView)
            } else {
                discountBadgeView.setVisible(false)
            }
        }
    }

    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        discountBadgeView.setVisible(true)
        // The badge text comes from DISCOUNT_BADGE_PLACEHOLDER with the truncated integer discount
        // as its argument.
        discountBadgeView.text = discountBadgeView.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }
}
