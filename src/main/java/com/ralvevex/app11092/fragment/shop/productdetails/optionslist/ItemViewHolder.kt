/*
 * Binds one option in a list to a checkable button. The constructor colours the button's state
 * drawables once. Each bind then maps the option state onto the checked and enabled flags and
 * routes clicks back with the bound option.
 */
package com.ralvevex.app11092.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.Checkable

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.OptionsTable
import com.ralvevex.app11092.model.shop.productdetails.option.Option

open class ItemViewHolder
constructor(root: View, backgroundColorStateList: ColorStateList, private val onClick: (Option) -> Unit) : RecyclerView.ViewHolder(root) {

    // The view with this id must implement Checkable, or the cast on the next line throws.
    private val button: View = root.findViewById(R.id.button)
    private val checkable: Checkable = button as Checkable

    init {
        applyBackgroundColorToButton(backgroundColorStateList)
    }

    private fun applyBackgroundColorToButton(backgroundColorStateList: ColorStateList) {
        // Requires the background to be a StateListDrawable whose first three children are
        // GradientDrawables. By index, these are 0 enabled, 1 disabled and 2 selected.
        val stateListDrawable = button.background as StateListDrawable
        val stateDrawableContainer =
            stateListDrawable.constantState as DrawableContainer.DrawableContainerState
        val enabledStateDrawable = stateDrawableContainer.children!![0] as GradientDrawable
        val selectedStateDrawable = stateDrawableContainer.children!![2] as GradientDrawable
        val disabledDrawable = stateDrawableContainer.children!![1] as GradientDrawable
        // The enabled state gets a solid fill, while the selected and disabled states get only a
        // 2-pixel outline in the same colours.
        enabledStateDrawable.setColor(backgroundColorStateList)
        selectedStateDrawable.setStroke(2, backgroundColorStateList)
        disabledDrawable.setStroke(2, backgroundColorStateList)
    }

    @CallSuper
    open fun bind(
        optionModel: Option,
        optionState: OptionsTable.OptionState
    ) {
        // SELECTED checks the button and DISABLED disables it, so any other state shows an
        // enabled, unchecked button.
        checkable.isChecked = optionState === OptionsTable.OptionState.SELECTED
        button.isEnabled = optionState !== OptionsTable.OptionState.DISABLED
        // The listener is replaced on every bind, so a recycled holder reports the option it
        // currently shows.
        button.setOnClickListener { onClick(optionModel) }
    }
}
