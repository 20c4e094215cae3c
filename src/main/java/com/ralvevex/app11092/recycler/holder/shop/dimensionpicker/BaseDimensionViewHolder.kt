/*
 * Common type for dimension picker rows, letting an adapter bind any row with an option and its
 * selected state.
 */
package com.ralvevex.app11092.recycler.holder.shop.dimensionpicker

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.model.shop.productdetails.option.Option

abstract class BaseDimensionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(option: Option, isSelected: Boolean)

}
