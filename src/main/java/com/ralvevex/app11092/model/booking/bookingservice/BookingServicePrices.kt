/*
 * Exposes the final-price calculation as a top-level function that takes the service as its
 * argument.
 */
package com.ralvevex.app11092.model.booking.bookingservice

import com.ralvevex.app11092.model.shop.productdetails.price.Price

fun calculateFinalPrices(service: BookingService): List<Price> = service.calculateFinalPrices()
