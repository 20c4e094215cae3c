/*
 * States of an option value in the picker; an Option starts UNSELECTED.
 */
package com.ralvevex.app11092.model.shop.productdetails.option

enum class PickerValueState {
    SELECTED,
    UNSELECTED,
    DISABLE
}
