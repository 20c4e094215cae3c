/*
 * Binds one cart entry in the violet style: a delete button, a nested list of the options of the
 * picked dimension, and a count of picked components. The nested RecyclerView gets its layout
 * manager and adapter once, in init. After that, each onViewBind refills that adapter and the
 * count label from the current product, which the base holder provides.
 */
package com.ralvevex.app11092.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app11092.util.extension.android.setVisible

class VioletCartViewHolder(root: View, menuController: MenuController, onUpdateListener: () -> Unit) :
    BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionIv: ImageView = root.findViewById(R.id.delete_option_iv)
    private val optionsRv: RecyclerView = root.findViewById(R.id.options_recycler_view)
    private val itemsCountTv: TextView = root.findViewById(R.id.ingredients_count)

    /**
     * Takes the text option layout first and the color option layout second; these are the rows of
     * the nested option list.
     */
    private val recyclerAdapter = CartOptionRecyclerAdapter(
        R.layout.item_text_option_violet,
        R.layout.item_color_option_violet
    )

    init {
        with(optionsRv) {
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
        }
    }

    override fun onViewBind() {
        deleteOptionIv.setOnClickListener { onRemoveFromCartClicked() }
        // When no dimension was picked, an empty list is added.
        recyclerAdapter.addAll(product.pickedDimension?.options.orEmpty())

        val hasComponentAdditives = product.pickedComponents.isNotEmpty()
        itemsCountTv.setVisible(hasComponentAdditives)
        if (hasComponentAdditives) {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument, so 3 components give the plural text with 3 in it.
            val additivesCount = product.pickedComponents.size
            itemsCountTv.text = root.context.resources.getQuantityString(
                R.plurals.QUANTITY_ITEM, additivesCount, additivesCount
            )
        }
    }

}
