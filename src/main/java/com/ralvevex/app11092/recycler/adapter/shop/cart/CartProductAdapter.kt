/*
 * Shows the products in the cart. Each row's holder and layout are built by the shopTemplate that
 * the MenuController holds. The list is held by reference and is not copied. The adapter never
 * calls notify itself, so the caller must do so after changing the list.
 */
package com.ralvevex.app11092.recycler.adapter.shop.cart

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.recycler.holder.shop.cart.BaseCartViewHolder

class CartProductAdapter(private val list: List<ProductModel>,
                         private val menuController: MenuController,
                         private val onUpdateListener: () -> Unit) : RecyclerView.Adapter<BaseCartViewHolder>(){

    /**
     * viewType is ignored, so the template returns one kind of holder. Each holder receives
     * onUpdateListener so it can report changes back to the caller.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCartViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return menuController.shopTemplate.createCartViewHolder(inflater, parent, menuController, onUpdateListener)
    }

    override fun onBindViewHolder(holder: BaseCartViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount() = list.size
}
