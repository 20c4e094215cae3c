/*
 * Dimension picker row that shows an option's name and value as plain text, hiding its divider
 * when the option is selected and showing it otherwise. Each view is looked up again on every
 * bind.
 */
package com.ralvevex.app11092.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.option.Option
import com.ralvevex.app11092.util.extension.android.setVisible

class BlueberryDimensionsTextViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.findViewById<TextView>(R.id.dimensionTitleTv).text = option.name
        itemView.findViewById<TextView>(R.id.dimensionValueTv).text = option.value
        itemView.findViewById<View>(R.id.itemDivider).setVisible(!isSelected)
    }

}
