package com.ralvevex.app11092.model

import com.ralvevex.app11092.model.shop.Discountable

interface TotalPriceable : Priceable, Discountable {
    /**
     * The price of everything counted (quantity, components) in the currency with this id.
     */
    fun totalPrice(currencyId: Int): Double
}
