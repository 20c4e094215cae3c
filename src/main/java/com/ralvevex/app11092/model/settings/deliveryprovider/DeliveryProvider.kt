/*
 * Holds a shipping company with per-currency prices and free-shipping thresholds, and looks each
 * one up by currency id through one shared helper.
 */
package com.ralvevex.app11092.model.settings.deliveryprovider

import com.ralvevex.app11092.model.SerialParcelable
import com.ralvevex.app11092.model.serialCreator
import com.ralvevex.app11092.model.shop.productdetails.price.Price

/**
 * A shipping company: its price per currency and, when [isMinimumPriceEnabled], the order total
 * per currency from which it ships free.
 */
class DeliveryProvider(val id: Int = 0, val name: String = "",
                       val shippingPrices: List<Price> = emptyList(),
                       private val isMinimumPriceEnabled: Boolean = false,
                       val minPricesForFreeShipping: List<Price> = emptyList()) : SerialParcelable {

    fun isMinimumPriceEnabled() = isMinimumPriceEnabled

    companion object {
        @JvmField val CREATOR = serialCreator<DeliveryProvider>()
    }
}

/**
 * Takes the first price for the currency; a missing currency gives 0.0, e.g. prices only in
 * currency 1 give 0.0 for currency 2.
 */
private fun List<Price>.valueIn(currencyId: Int) = firstOrNull { it.currencyId == currencyId }?.value ?: 0.0

fun DeliveryProvider.shippingPrice(currencyId: Int): Double = shippingPrices.valueIn(currencyId)

/**
 * Reads the threshold whether or not isMinimumPriceEnabled is set.
 */
fun DeliveryProvider.minPriceForFreeShipping(currencyId: Int): Double = minPricesForFreeShipping.valueIn(currencyId)
