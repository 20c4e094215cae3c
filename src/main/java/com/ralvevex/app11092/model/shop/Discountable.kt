package com.ralvevex.app11092.model.shop

/**
 * Something with a percent discount. It does not extend Priceable, so casting to Discountable
 * picks the discounted-price overload of formatPrice.
 */
interface Discountable {

    fun discountedPrice(currencyId: Int): Double

    fun isDiscount(): Boolean
}
