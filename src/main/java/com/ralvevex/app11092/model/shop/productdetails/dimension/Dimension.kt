package com.ralvevex.app11092.model.shop.productdetails.dimension

import com.ralvevex.app11092.model.Priceable
import com.ralvevex.app11092.model.shop.Discountable
import com.ralvevex.app11092.model.shop.productdetails.option.Option
import com.ralvevex.app11092.model.shop.productdetails.price.Price

/**
 * One variant of a product: its options, prices, percent discount and stock (quantityValue).
 * quantityInCart is local: how many units of this variant are in the cart.
 */
class Dimension(
        val id: Int = 0,
        val options: List<Option> = emptyList(),
        val prices: List<Price> = emptyList(),
        val discount: Double = 0.0,
        val isDiscounted: Boolean = false,
        val quantityValue: Int = 0) : Priceable, Discountable {

    var quantityInCart: Int = 0

    override fun price(currencyId: Int): Double =
            prices.firstOrNull { it.currencyId == currencyId }?.value ?: 0.0

    override fun discountedPrice(currencyId: Int): Double = price(currencyId) * (100 - discount) / 100

    override fun isDiscount(): Boolean = isDiscounted && discount > 0
}

/**
 * Out of stock once the cart holds as many units as the stock.
 */
fun Dimension.isOutOfStock(): Boolean = quantityValue - quantityInCart <= 0
