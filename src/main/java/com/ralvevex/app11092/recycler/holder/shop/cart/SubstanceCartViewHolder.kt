/*
 * Cart row for products with a picked dimension. A popup menu on the delete icon offers removal,
 * and a nested list shows the dimension's options through text or color layouts.
 */
package com.ralvevex.app11092.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view

internal class SubstanceCartViewHolder(
        root: View,
        menuController: MenuController,
        onUpdateListener: () -> Unit
) : BaseCartViewHolder(root, menuController, onUpdateListener) {
    private val deleteOptionBtn: ImageView by view(R.id.delete_option_iv)
    private val optionsRv: RecyclerView by view(R.id.options_recycler_view)
    private val divider: View by view(R.id.divider)

    /**
     * Built once per holder and anchored to the delete icon, so deleteOptionBtn must be declared
     * above it to be initialized first.
     */
    private val popupMenu = PopupMenu(root.context, deleteOptionBtn)
    private val recyclerAdapter = CartOptionRecyclerAdapter(
            R.layout.item_text_option_substance, R.layout.item_color_option_substance)

    init {
        with(popupMenu) {
            menuInflater.inflate(R.menu.menu_delete_product, menu)
            // Returning true marks every item click as handled, including items other than the
            // delete one.
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.delete_product_item) {
                    onRemoveFromCartClicked()
                }
                true
            }
        }
        with(optionsRv) {
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
        }
    }

    override fun onViewBind() {
        deleteOptionBtn.setOnClickListener { popupMenu.show() }
        // A missing dimension or a missing options list passes an empty list.
        recyclerAdapter.addAll(product.pickedDimension?.options.orEmpty())
        // The divider shows only when the base class also shows the picked-components list.
        divider.setVisible(product.pickedComponents.isNotEmpty())
    }
}
