package com.ralvevex.app11092.model.shop.coupon

/**
 * A fixed discount amount in one currency.
 */
data class Discount(val currencyId: Int = 0, val value: Double = 0.0)
