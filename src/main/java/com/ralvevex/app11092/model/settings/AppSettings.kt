/*
 * Holds the business's feature switches as flags, with defaults that leave the shop, booking and
 * album-only view on and both payment types off. Each flag that is private or whose getter is
 * renamed with JvmName is also read through an is-prefixed function, so callers use one call form
 * for all of them.
 */
package com.ralvevex.app11092.model.settings

import com.ralvevex.app11092.model.shop.purchase.PaymentProvider

/**
 * What the business switched on: payment and delivery options, shop and booking availability,
 * feed rights, and how content is shared.
 */
class AppSettings(
        @get:JvmName("cashPaymentAvailable") val isCashPaymentAvailable: Boolean = false,
        @get:JvmName("creditCardPaymentAvailable") val isCreditCardPaymentAvailable: Boolean = false,
        private val isDeliveryPaymentAvailable: Boolean = false,
        private val isPickFromStoreAvailable: Boolean = false,
        private val isShopAvailableAllTime: Boolean = true,
        val isShopAvailable: Boolean = true,
        val isShopAsCatalog: Boolean = false,
        val isBookingAvailable: Boolean = true,
        val isPricesHidden: Boolean = false,
        private val isAlbumsOnlyShown: Boolean = true,
        val canUserPostFeed: Boolean = false,
        val hasPurchaseFeedback: Boolean = false,
        val hideCommentsAndLikes: Boolean = false,
        val bookingCancellationTimeMs: Long = 0,
        val paymentProviders: List<PaymentProvider> = emptyList(),
        val shareConfig: ShareConfig = ShareConfig(),
        val sharedUrl: String = "") {

    /**
     * The JvmName on the property getter frees the JVM name isCashPaymentAvailable for this
     * function; without it the two signatures would clash.
     */
    fun isCashPaymentAvailable() = isCashPaymentAvailable
    fun isCreditCardPaymentAvailable() = isCreditCardPaymentAvailable
    /**
     * Private flags have no public getter, so functions like this are their only readers outside
     * the class.
     */
    fun isDeliveryPaymentAvailable() = isDeliveryPaymentAvailable
    fun isPickFromStoreAvailable() = isPickFromStoreAvailable
    fun isShopAvailableAllTime() = isShopAvailableAllTime
    fun isAlbumsOnlyShown() = isAlbumsOnlyShown
}
