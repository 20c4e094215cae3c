package com.ralvevex.app11092.model.booking

import com.ralvevex.app11092.model.shop.productdetails.price.Price

/**
 * A service that can be booked together with a main service; duration in minutes.
 */
class AdditionalService(
        val id: Int = 0,
        val name: String? = null,
        val image: String? = null,
        val duration: Int = 0,
        val prices: List<Price> = emptyList())
