package com.ralvevex.app11092.model.shop.productdetails.option

/**
 * One characteristic of a dimension, e.g. name "Size", value "XL". A colour's value is a colour
 * string such as "#FF0000". Equality is by name, value and type; pickerValueState is picker state
 * only and stays out of it.
 */
data class Option(
        val name: String = "",
        val value: String = "",
        val type: OptionType = OptionType.CUSTOM) {

    @Transient
    var pickerValueState: PickerValueState = PickerValueState.UNSELECTED
}
