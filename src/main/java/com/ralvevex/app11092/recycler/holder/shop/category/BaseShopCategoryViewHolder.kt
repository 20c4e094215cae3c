/*
 * Base row for the shop category list: bind stores the category and shows its name, and a tap on
 * the row root opens that category through the menu controller's navigation.
 */
package com.ralvevex.app11092.recycler.holder.shop.category

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.util.extension.android.view

open class BaseShopCategoryViewHolder(itemView: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private val title by view<TextView>(R.id.category_title_tv)
    /**
     * Set by bind and read by the click listener; a tap before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var category: ShopCategoryModel

    init {
        itemView.findViewById<View>(R.id.category_item_root).setOnClickListener { onCategoryClicked() }
    }

    open fun bind(category: ShopCategoryModel) {
        this.category = category
        title.text = category.name
    }

    private fun onCategoryClicked() {
        menuController.navigationController.goShopCategory(category)
    }
}
