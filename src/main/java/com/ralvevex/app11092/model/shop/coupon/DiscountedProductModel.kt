package com.ralvevex.app11092.model.shop.coupon

/**
 * A product's total before and after a coupon, in the current currency.
 */
class DiscountedProductModel(val name: String, val newPrice: Double, val oldPrice: Double)
