/*
 * Shows the components of one ProductModel as rows, reading product.components directly instead of
 * keeping its own copy. Each holder receives the product and the MenuController along with its
 * component.
 */
package com.ralvevex.app11092.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.productdetails.component.setIsFree
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.recycler.holder.shop.SubProductViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class SubProductAdapter(private val product: ProductModel, private val menuController: MenuController) : RecyclerView.Adapter<SubProductViewHolder>() {

    fun updateSubProductFreeState(isFree: Boolean) {
        // Sets the free state of every component in place using the controller's currency id, then
        // redraws all rows. The product object is the same one the caller and the holders hold, so
        // they see the change too.
        product.components.forEach { it.setIsFree(isFree, menuController.currency.id) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SubProductViewHolder {
        val itemLayoutId = menuController.shopTemplate.productIngredientsItemLayoutId
        val holder = viewGroup.inflate(itemLayoutId)
        return SubProductViewHolder(holder, product, menuController)
    }

    override fun onBindViewHolder(viewHolder: SubProductViewHolder, position: Int) {
        viewHolder.bind(product.components[position])
    }

    /**
     * The count follows product.components at call time, so changes made to that list elsewhere
     * need a notify call before they show.
     */
    override fun getItemCount(): Int {
        return product.components.size
    }
}
