package com.ralvevex.app11092.model.booking.payment

/**
 * How a booking is paid: isFull false pays only the deposit; paymentProvider is a
 * PaymentProviderType value, -1 for none.
 */
class BookingPaymentInfo(val paymentType: PaymentType, val currencyId: Int, val isFull: Boolean, val paymentProvider: Int)
