/*
 * Displays a filterable list of products, using the item_product_violet layout with the
 * EssentialProductViewHolder class; every holder gets the same MenuController.
 */
package com.ralvevex.app11092.recycler.adapter.shop

import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class VioletProductAdapter(private val menuController: MenuController) : FilterableProductsListAdapter<EssentialProductViewHolder>() {

    /**
     * viewType is ignored, so every row is built the same way.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EssentialProductViewHolder =
            EssentialProductViewHolder(parent.inflate(R.layout.item_product_violet), menuController)

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
