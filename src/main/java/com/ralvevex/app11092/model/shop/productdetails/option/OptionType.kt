/*
 * Kinds of option an Option can have; CUSTOM is its default.
 */
package com.ralvevex.app11092.model.shop.productdetails.option

enum class OptionType {
    COLOR,
    SIZE,
    WEIGHT,
    VOLUME,
    LENGTH,
    WIDTH,
    HEIGHT,
    DIAGONAL,
    CUSTOM
}
