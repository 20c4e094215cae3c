/*
 * Builds the lists of option values that the picker shows from a product's dimensions and marks
 * each value's state against the current selection. groupDataIntoHashMap collects distinct values
 * per option name from dimensions with quantityValue above zero. It then resets every option to
 * UNSELECTED and, when a selection exists, sets states on the Option objects themselves.
 * getDimensionsModels wraps each name group with its position. getDimensionByOption finds the
 * first dimension containing a whole selection.
 */
package com.ralvevex.app11092.util.optionpicker

import com.ralvevex.app11092.model.shop.DimensionsModel
import com.ralvevex.app11092.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11092.model.shop.productdetails.option.Option
import com.ralvevex.app11092.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel

fun getDimensionsModels(productModel: ProductModel, selectedOption: List<Option>?): List<DimensionsModel> {
    val dimensionsModels = ArrayList<DimensionsModel>()
    val optionsData = groupDataIntoHashMap(productModel, selectedOption)
    // The map is a LinkedHashMap, so each index follows the order in which option names first
    // appear; the !! cannot fail because the key comes from keys.
    optionsData.keys.forEachIndexed { index, optionName ->
        val options = optionsData[optionName]!!
        dimensionsModels.add(DimensionsModel(index, optionName, options))
    }

    return dimensionsModels
}

/**
 * An empty selection matches the first dimension, since containsAll of an empty list is true; the
 * result is null when dimensions is null or nothing matches.
 */
fun getDimensionByOption(productModel: ProductModel, selectedOptions: List<Option>): Dimension? {
    return productModel.dimensions
            ?.firstOrNull { dimension -> dimension.options.containsAll(selectedOptions) }
}

private fun groupDataIntoHashMap(productModel: ProductModel, selectedOptions: List<Option>?): Map<String, List<Option>> {
    val dimensions = productModel.dimensions
    val groupedHashMap = LinkedHashMap<String, MutableList<Option>>()
    dimensions
            ?.filter { dimension -> dimension.quantityValue > 0 }
            ?.forEach { dimension -> groupByOptionName(dimension, groupedHashMap) }

    // This needs dimensions to be non-null. It resets options in every dimension, zero quantity
    // included, so no state from an earlier call survives.
    unselectAllOptions(dimensions!!)
    if (!selectedOptions.isNullOrEmpty()) {
        // Groups only dimensions that contain the whole selection and have stock; these are the
        // values still combinable with it.
        val hashMap: LinkedHashMap<String, MutableList<Option>> = dimensions
                .filter { dimension -> dimension.options.containsAll(selectedOptions!!) }
                .filter { dimension -> dimension.quantityValue > 0 }
                .fold(LinkedHashMap(), { acc, dimension -> acc.apply { groupByOptionName(dimension, acc) } })

        groupedHashMap.forEach { entity ->
            val key = entity.key
            entity.value.forEach { value ->
                value.pickerValueState = when {
                    selectedOptions.contains(value) -> PickerValueState.SELECTED
                    hashMap[key]?.contains(value) ?: false -> PickerValueState.UNSELECTED
                    // If compatible dimensions carry a single option name, other values stay
                    // selectable. For example, selecting Size M yields {Size:[M]}, so S and L
                    // become UNSELECTED rather than DISABLE.
                    hashMap.size == 1 -> {
                        PickerValueState.UNSELECTED
                    }
                    else -> {
                        PickerValueState.DISABLE
                    }
                }
            }
        }
    }

    return groupedHashMap
}

private fun groupByOptionName(dimension: Dimension, groupedHashMap: MutableMap<String, MutableList<Option>>) {
    dimension.options.forEach { option ->
        val optionName = option.name
        if (groupedHashMap.containsKey(optionName)) {
            val list = groupedHashMap[optionName]
            // Values are deduplicated per name by value, so the first Option instance seen is the
            // one listed and whose state is later set.
            if (!list!!.any { dimOption -> dimOption.value == option.value }) {
                list.add(option)
            }
        } else {
            val list = arrayListOf(option)
            // A new name needs a non-null option name; otherwise !! throws.
            groupedHashMap.put(optionName!!, list)
        }
    }
}

/**
 * Sets the state on every option in every dimension passed, regardless of quantity.
 */
private fun unselectAllOptions(dimensions: List<Dimension>) {
    dimensions.forEach { dimension ->
        dimension.options.forEach { option ->
            option.pickerValueState = PickerValueState.UNSELECTED
        }
    }
}
