/*
 * Displays a filterable list of products, inflating item_product_substance for each row and
 * binding the product at each position to a SubstanceProductViewHolder that is given the shared
 * MenuController.
 */
package com.ralvevex.app11092.recycler.adapter.shop

import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.holder.shop.productlist.SubstanceProductViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class SubstanceProductAdapter(private val menuController: MenuController) : FilterableProductsListAdapter<SubstanceProductViewHolder>() {

    /**
     * viewType is ignored, so every row gets the same holder and layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProductViewHolder =
            SubstanceProductViewHolder(parent.inflate(R.layout.item_product_substance), menuController)

    override fun onBindViewHolder(holder: SubstanceProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
