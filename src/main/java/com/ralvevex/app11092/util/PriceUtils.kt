/*
 * Uses the first price whose currencyId equals the currency id and formats its value. No match
 * yields an empty string.
 */
package com.ralvevex.app11092.util

import com.ralvevex.app11092.model.settings.Currency
import com.ralvevex.app11092.model.shop.productdetails.price.Price

fun getBookingServiceFormattedPrice(currency: Currency, prices: List<Price>): String {
    val price = prices.firstOrNull { price ->
        return@firstOrNull price.currencyId == currency.id
    }
    return price?.let { formatPrice(currency, it.value) } ?: ""
}
