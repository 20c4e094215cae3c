package com.ralvevex.app11092.model.shop.productdetails.price

/**
 * A price in one currency. For a component, isFree marks it as one that may be taken free within
 * the product's free allowance.
 */
data class Price(val value: Double = 0.0, val currencyId: Int = 0, val isFree: Boolean = false)
