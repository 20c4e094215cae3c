/*
 * Lists a cart item's components in a RecyclerView. The row layout comes from the shopTemplate
 * that the MenuController holds. Every IngredientCartViewHolder gets the same MenuController and
 * the same CartComponentRemovedEvent.Builder instance, so any state the builder keeps is shared
 * across all rows.
 */
package com.ralvevex.app11092.recycler.adapter.shop.cart

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app11092.model.shop.productdetails.component.Component
import com.ralvevex.app11092.recycler.holder.shop.ingredient.IngredientCartViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class CartSubProductAdapter(private val components: List<Component>,
                            private val menuController: MenuController,
                            private val cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder) : RecyclerView.Adapter<IngredientCartViewHolder>() {

    /**
     * viewType is ignored, so every row uses the template's ingredient cart layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientCartViewHolder =
        IngredientCartViewHolder(parent.inflate(menuController.shopTemplate.ingredientCartItemLayoutId), menuController, cartSubProductRemovedBuilder)

    override fun onBindViewHolder(holder: IngredientCartViewHolder, position: Int) {
        holder.bind(components[position])
    }

    /**
     * The list is held by reference and the adapter never notifies itself, so the caller must
     * refresh it after changing the components.
     */
    override fun getItemCount() = components.size
}
