/*
 * Dimension picker row that shows only the option's value as text, without the option name or a
 * divider.
 */
package com.ralvevex.app11092.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.option.Option

class SubstanceDimensionTextViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.findViewById<TextView>(R.id.dimensionValueTv).text = option.value
    }

}
