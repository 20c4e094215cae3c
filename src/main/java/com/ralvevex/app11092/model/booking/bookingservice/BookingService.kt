package com.ralvevex.app11092.model.booking.bookingservice

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app11092.model.booking.AdditionalService
import com.ralvevex.app11092.model.shop.JsonParcel
import com.ralvevex.app11092.model.shop.coupon.Discount
import com.ralvevex.app11092.model.shop.productdetails.price.Price

/**
 * A bookable service; duration in minutes. couponDiscounts is local: the amounts a coupon takes
 * off the prices, per currency.
 */
class BookingService(
        val id: Int = 0,
        val title: String = "",
        val description: String = "",
        val image: String? = null,
        val duration: Int = 0,
        val prices: List<Price> = emptyList(),
        val deposits: List<Price> = emptyList(),
        val additionalServices: List<AdditionalService> = emptyList(),
        val isGroupAppointment: Boolean = false) : Parcelable {

    var couponDiscounts: List<Discount>? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = JsonParcel.write(dest, this)

    companion object {
        @JvmField
        val CREATOR = JsonParcel.creator<BookingService>()
    }
}

/**
 * The prices less the coupon discount of their currency, never below zero.
 */
fun BookingService.calculateFinalPrices(): List<Price> = prices.map { price ->
    val discount = couponDiscounts?.firstOrNull { it.currencyId == price.currencyId }?.value ?: 0.0
    price.copy(value = (price.value - discount).coerceAtLeast(0.0))
}

/**
 * Currency id -> the coupon discount as a percent of the price in that currency.
 */
fun BookingService.calculateDiscountPercent(): Map<Int, Double> = prices
        .filter { it.value > 0 }
        .associate { price ->
            val discount = couponDiscounts?.firstOrNull { it.currencyId == price.currencyId }?.value ?: 0.0
            price.currencyId to discount.coerceAtMost(price.value) * 100 / price.value
        }

fun BookingService.isDiscounted(): Boolean = couponDiscounts.orEmpty().any { it.value > 0 }

val BookingService.isDiscounted: Boolean
    @JvmName("getIsDiscounted") get() = isDiscounted()
