/*
 * Shows products from FilterableProductsListAdapter using a fixed layout and gives each holder the
 * MenuController. Data, filtering and item count all come from the base class.
 */
package com.ralvevex.app11092.recycler.adapter.shop

import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class BlueberryProductAdapter(
    private val menuController: MenuController
) : FilterableProductsListAdapter<EssentialProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EssentialProductViewHolder =
        EssentialProductViewHolder(parent.inflate(R.layout.item_product_blueberry), menuController)

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        // getItem reads the filtered list, so position indexes matching products, not the full
        // list.
        holder.bind(getItem(position))
    }
}
