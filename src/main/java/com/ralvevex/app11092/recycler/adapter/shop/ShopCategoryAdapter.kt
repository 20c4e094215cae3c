/*
 * Shows ShopCategoryModel rows in a RecyclerView, with holders created by the MenuController's
 * shop template. The isInternalCategory flag set at construction is passed on to every holder the
 * template builds, and addAll replaces the list.
 */
package com.ralvevex.app11092.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.recycler.holder.shop.category.BaseShopCategoryViewHolder

class ShopCategoryAdapter(
    private val menuController: MenuController,
    private val isInternalCategory: Boolean
) : RecyclerView.Adapter<BaseShopCategoryViewHolder>() {
    private val list: ArrayList<ShopCategoryModel> = ArrayList()

    /**
     * True when no categories are held, either before the first addAll or after one called with an
     * empty list.
     */
    val isEmpty: Boolean
        get() = list.isEmpty()

    fun addAll(categories: List<ShopCategoryModel>) {
        this.list.clear()
        this.list.addAll(categories)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseShopCategoryViewHolder {
        // Holder type and layout are left to the template. This adapter only passes along the
        // inflater, parent, controller and flag.
        return menuController.shopTemplate.getShopCategoriesViewHolder(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            menuController,
            isInternalCategory
        )
    }

    override fun onBindViewHolder(shopCategoriesViewHolder: BaseShopCategoryViewHolder, i: Int) {
        val model = list[i]
        shopCategoriesViewHolder.bind(model)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
