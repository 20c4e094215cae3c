/*
 * Shows the title and text of a product description in one list row. Both views are found once,
 * when the holder is built, and reused on every bind.
 */
package com.ralvevex.app11092.recycler.holder.shop

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.Description

class AboutProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val aboutProductTitleTv: TextView = itemView.findViewById(R.id.item_about_product_title_tv)
    private val aboutProductDescriptionTv: TextView = itemView.findViewById(R.id.item_about_product_description_tv)

    fun bind(model: Description) {
        aboutProductTitleTv.text = model.title
        aboutProductDescriptionTv.text = model.text
    }
}
