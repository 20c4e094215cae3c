/*
 * Binds a text option row. The base ItemViewHolder handles the background colors, the state and
 * the click. This holder also sets the button's text color list once and writes the option's value
 * as its label on each bind.
 */
package com.ralvevex.app11092.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.OptionsTable
import com.ralvevex.app11092.model.shop.productdetails.option.Option

class TextViewHolder(root: View,
                     backgroundColors: ColorStateList,
                     textColors: ColorStateList,
                     onClick: (Option) -> Unit)
    : ItemViewHolder(root, backgroundColors, onClick) {

    private val button = root.findViewById<TextView>(R.id.button).apply {
        setTextColor(textColors)
    }

    override fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        super.bind(optionModel, optionState)
        button.text = optionModel.value
    }
}
