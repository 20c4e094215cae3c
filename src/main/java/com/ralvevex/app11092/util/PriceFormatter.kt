/*
 * Formats prices as the currency's native symbol followed by a two-decimal amount. Each public
 * overload takes the amount from a different model type, then goes through one shared formatter.
 * Results are empty strings when the currency check fails, or when the discountable is null.
 */
package com.ralvevex.app11092.util

import com.ralvevex.app11092.model.Priceable
import com.ralvevex.app11092.model.TotalPriceable
import com.ralvevex.app11092.model.settings.Currency
import com.ralvevex.app11092.model.shop.Discountable
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Rounds half up to two places, so 0.125 becomes "0.13" and 1.0 becomes "1.00". The decimal
 * separator follows the default locale.
 */
private val PRICE_FORMAT = DecimalFormat("0.00").also { it.roundingMode = RoundingMode.HALF_UP }

fun formatPrice(currency: Currency, priceable: Priceable): String {
    return if (isCurrencyValid(currency)) getFormattedPrice(currency, priceable.price(currency.id)) else ""
}

fun formatPrice(currency: Currency, discountable: Discountable?): String {
    return if (isCurrencyValid(currency) && discountable != null) {
        getFormattedPrice(currency, discountable.discountedPrice(currency.id))
    } else ""
}

fun formatPrice(currency: Currency, discountable: TotalPriceable): String {
    return if (isCurrencyValid(currency)) getFormattedPrice(currency, discountable.totalPrice(currency.id)) else ""
}

fun formatPrice(currency: Currency, price: Double): String {
    return if (isCurrencyValid(currency)) getFormattedPrice(currency, price) else ""
}

fun formatDiscountedPrice(currency: Currency, price: Double): String {
    return if (isCurrencyValid(currency)) getFormattedDiscountedPrice(currency, price) else ""
}

private fun getFormattedPrice(currency: Currency, price: Double): String {
    return "${currency.symbolNative}${PRICE_FORMAT.format(price)}"
}

private fun getFormattedDiscountedPrice(currency: Currency, price: Double): String {
    // Adds a leading "- " and a space after the symbol, so 3.5 with symbol € gives "- € 3.50".
    return "- ${currency.symbolNative} ${PRICE_FORMAT.format(price)}"
}

private fun isCurrencyValid(currency: Currency?): Boolean {
    return currency != null
}
