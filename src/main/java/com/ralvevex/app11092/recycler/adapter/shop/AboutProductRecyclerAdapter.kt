/*
 * Lists Description entries in a RecyclerView, with the row layout taken from the MenuController's
 * shop template rather than a fixed resource. updateList replaces the whole list and redraws every
 * row, and each row is bound from the entry at its position.
 */
package com.ralvevex.app11092.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.productdetails.Description
import com.ralvevex.app11092.recycler.holder.shop.AboutProductViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class AboutProductRecyclerAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<AboutProductViewHolder>() {

    private val aboutProductList: MutableList<Description> = arrayListOf()

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show until the next call.
     */
    fun updateList(aboutProductModels: List<Description>) {
        aboutProductList.clear()
        aboutProductList.addAll(aboutProductModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AboutProductViewHolder {
        // The layout id is read on every holder creation, so it follows whichever template the
        // controller holds at that moment.
        val layoutId = menuController.shopTemplate.aboutProductItemLayoutId
        val holder = viewGroup.inflate(layoutId)
        return AboutProductViewHolder(holder)
    }

    override fun onBindViewHolder(aboutProductViewHolder: AboutProductViewHolder, position: Int) {
        val aboutProductModel = aboutProductList[position]
        aboutProductViewHolder.bind(aboutProductModel)
    }

    override fun getItemCount(): Int {
        return aboutProductList.size
    }
}
