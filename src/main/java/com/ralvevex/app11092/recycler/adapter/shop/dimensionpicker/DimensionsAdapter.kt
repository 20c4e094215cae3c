/*
 * Shows the options a shopper has picked for a product as a list, one row per Option. Colour
 * options use one holder kind, and every other option type uses a text holder; the shop template
 * builds both. selectedOptions is the single backing list. addAll replaces it and refreshes the
 * rows, while addOrRemoveOption edits it without any notify call, so its changes appear only after
 * a later refresh. setPreviousSelectedOptions marks stored options as SELECTED when they match
 * values currently on offer.
 */
package com.ralvevex.app11092.recycler.adapter.shop.dimensionpicker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.model.shop.DimensionsModel
import com.ralvevex.app11092.model.shop.productdetails.option.Option
import com.ralvevex.app11092.model.shop.productdetails.option.OptionType
import com.ralvevex.app11092.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app11092.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder

class DimensionsAdapter(private val template: AbstractShopTemplate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_TEXT = 0
        private const val VIEW_TYPE_COLOR = 1
    }

    /**
     * Backing list read by every adapter callback; its order is the row order, and its last entry
     * is the one bound with isLastItem true.
     */
    val selectedOptions = ArrayList<Option>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Both holder kinds come from the template, so row layout depends on which
            // AbstractShopTemplate is passed in; any other view type throws below.
            VIEW_TYPE_TEXT -> template.getDimensionTextViewHolder(inflater, parent)
            VIEW_TYPE_COLOR -> template.getDimensionColorViewHolder(inflater, parent)
            else -> {
                val errorMessage = "There's no type that matches $viewType"
                throw IllegalStateException(errorMessage)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // Only the final row gets true, e.g. with 3 options only position 2.
        val isLastItem = position == itemCount - 1
        val dimensionOption = selectedOptions[position]
        when (viewType) {
            VIEW_TYPE_TEXT -> (holder as BaseDimensionViewHolder).bind(dimensionOption, isLastItem)
            VIEW_TYPE_COLOR -> (holder as BaseDimensionViewHolder).bind(dimensionOption, isLastItem)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when lists every OptionType and has no else, so adding an enum value fails to
        // compile here until it is mapped to a view type.
        return when (selectedOptions[position].type) {
            OptionType.SIZE, OptionType.WIDTH, OptionType.HEIGHT, OptionType.LENGTH,
            OptionType.WEIGHT, OptionType.DIAGONAL, OptionType.VOLUME, OptionType.CUSTOM ->
                VIEW_TYPE_TEXT
            OptionType.COLOR -> VIEW_TYPE_COLOR
        }
    }

    override fun getItemCount() = selectedOptions.size

    fun addAll(optionList: List<Option>) {
        selectedOptions.apply {
            clear()
            addAll(optionList)
        }
        notifyDataSetChanged()
    }

    fun setPreviousSelectedOptions(availableDimensionValues: List<DimensionsModel>, isUpdateSelected: Boolean) {
        for (dimensionModel in availableDimensionValues) {
            val availableOptions = dimensionModel.options
            // Only stored options equal to one in this dimension are taken, and each is matched
            // again by value. A match sets the stored option's state to SELECTED; options absent
            // from the dimension keep their state.
            val previousSelectedOptions = selectedOptions.filter { dimensionOption -> availableOptions.contains(dimensionOption) }
            for (option in previousSelectedOptions) {
                availableOptions.firstOrNull { dimensionOption -> dimensionOption.value == option.value }
                        ?.let { _ -> option.pickerValueState = PickerValueState.SELECTED }
            }
            // With isUpdateSelected false the states still change, but rows show them only on
            // their next bind.
            if (isUpdateSelected) {
                notifyDataSetChanged()
            }
        }
    }

    fun addOrRemoveOption(dimensionOption: Option, isSelected: Boolean) {
        // isSelected is the option's current state: a selected option is removed, and an
        // unselected one is added through cleverAdd.
        if (isSelected) {
            selectedOptions.remove(dimensionOption)
        } else {
            cleverAdd(dimensionOption)
        }
    }

    // Replaces any selected option with the same name by the new one
    private fun cleverAdd(optionToAdd: Option) {
        val optionsToDelete = selectedOptions
                .filter { dimensionOption -> dimensionOption.name == optionToAdd.name }
        selectedOptions.apply {
            // Removal runs first, so the new option always lands last; e.g. with [Size S, Color
            // Red], adding Size M gives [Color Red, Size M].
            removeAll(optionsToDelete)
            add(optionToAdd)
        }
    }
}
