/*
 * Shows AdditionalProduct rows in a RecyclerView whose holders are built by the MenuController's
 * shop template, so the holder type and layout depend on that template. addAll replaces the list
 * and redraws all rows.
 */
package com.ralvevex.app11092.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app11092.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

class ProposeProductAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<BaseProposeProductViewHolder>() {

    private val products: ArrayList<AdditionalProduct> = arrayListOf()

    fun addAll(additionalProducts: List<AdditionalProduct>) {
        products.clear()
        products.addAll(additionalProducts)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseProposeProductViewHolder {
        // The template receives the inflater, the parent and the controller and returns a ready
        // holder. The view type i is not passed to it.
        return menuController.shopTemplate.getProposeProductViewHolder(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            menuController
        )
    }

    override fun onBindViewHolder(baseProposeProductViewHolder: BaseProposeProductViewHolder, i: Int) {
        // Each holder binds the product at its own position.
        baseProposeProductViewHolder.bind(products[i])
    }

    override fun getItemCount(): Int {
        return products.size
    }
}
