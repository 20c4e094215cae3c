package com.ralvevex.app11092.model

interface TotalPriceable {
    /**
     * The price of everything counted (quantity, components) in the currency with this id.
     */
    fun totalPrice(currencyId: Int): Double
}
