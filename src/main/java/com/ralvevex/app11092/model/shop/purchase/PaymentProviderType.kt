package com.ralvevex.app11092.model.shop.purchase

/**
 * Online payment providers. value() is the number sent as paymentProvider in purchase and booking
 * requests.
 */
enum class PaymentProviderType(private val value: Int) {
    NONE(0),
    VISA(1),
    LIQ_PAY(2),
    PAY_PAL(3),
    CREDIT_GUARD(4);

    fun value(): Int = value
}
