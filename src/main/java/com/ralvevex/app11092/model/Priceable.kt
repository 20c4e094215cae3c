package com.ralvevex.app11092.model

interface Priceable {
    /**
     * The price in the currency with this id.
     */
    fun price(currencyId: Int): Double
}
