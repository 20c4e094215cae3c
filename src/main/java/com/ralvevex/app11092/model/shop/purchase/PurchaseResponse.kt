package com.ralvevex.app11092.model.shop.purchase

/**
 * Answer of a purchase or a booking. A redirectUrl or parameters mean a web payment follows;
 * neither means the order is complete.
 */
class PurchaseResponse(
        val redirectUrl: String? = null,
        val parameters: Map<String, String>? = null,
        val paymentProviderType: PaymentProviderType = PaymentProviderType.NONE)
