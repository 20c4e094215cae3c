/*
 * Option row that shows a colour swatch: it applies the shared selected and enabled state from
 * ItemViewHolder, then tints the image with the option's colour value.
 */
package com.ralvevex.app11092.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.OptionsTable
import com.ralvevex.app11092.model.shop.productdetails.option.Option

class ColorViewHolder
constructor(
    root: View,
    backGroundColorStateList: ColorStateList,
    onClick: (Option) -> Unit
) : ItemViewHolder(root, backGroundColorStateList, onClick) {

    private val imageView: ImageView = root.findViewById(R.id.button)

    override fun bind(
        optionModel: Option,
        optionState: OptionsTable.OptionState
    ) {
        super.bind(optionModel, optionState)

        // Uses a single entry so the same colour applies in every view state. Color.parseColor
        // throws if value is not a colour string; for example, "#FF0000" tints red.
        val colorStateList = ColorStateList(
            arrayOf(intArrayOf(0)),
            intArrayOf(Color.parseColor(optionModel.value))
        )
        imageView.imageTintList = colorStateList
    }
}
