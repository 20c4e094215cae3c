package com.ralvevex.app11092.model.shop.purchase

/**
 * A payment provider offered by the app (AppSettings.paymentProviders).
 */
class PaymentProvider(val name: String? = null, val type: PaymentProviderType = PaymentProviderType.NONE)
