/*
 * Shows DiscountedProductModel rows in a RecyclerView, with the row layout taken from the
 * MenuController's shop template. addAll replaces the list, and each row is bound with its model
 * and the controller's currency.
 */
package com.ralvevex.app11092.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app11092.recycler.holder.shop.productpropose.ItemDiscountedProductViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class DiscountedProductRecyclerAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<ItemDiscountedProductViewHolder>() {

    private val productList: ArrayList<DiscountedProductModel> = arrayListOf()

    /**
     * Despite its name, this clears the current list before adding, so each call replaces the
     * contents instead of appending.
     */
    fun addAll(productModels: List<DiscountedProductModel>) {
        productList.clear()
        productList.addAll(productModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ItemDiscountedProductViewHolder {
        val itemView = viewGroup.inflate(menuController.shopTemplate.discountedProductItemLayoutId)
        return ItemDiscountedProductViewHolder(itemView)
    }

    override fun onBindViewHolder(itemDiscountedProductViewHolder: ItemDiscountedProductViewHolder, position: Int) {
        val productModel = productList[position]
        // The currency is read at bind time, so rows bound after a currency change use the new
        // one, while rows already on screen keep the old one until they are rebound.
        itemDiscountedProductViewHolder.bind(productModel, menuController.currency)
    }

    override fun getItemCount(): Int {
        return productList.size
    }
}
