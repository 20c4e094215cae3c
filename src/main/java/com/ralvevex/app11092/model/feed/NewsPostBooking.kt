package com.ralvevex.app11092.model.feed

import com.ralvevex.app11092.model.shop.productdetails.price.Price

/**
 * The service of a booking post; id is the service to book, duration in minutes.
 */
class NewsPostBooking(val id: Int = 0, val description: String? = null, duration: Int = 0, prices: List<Price> = emptyList()) {

    @JvmField
    val duration: Int = duration

    @JvmField
    val prices: List<Price> = prices

    fun getDuration(): Int = duration

    fun getPrices(): List<Price> = prices
}
