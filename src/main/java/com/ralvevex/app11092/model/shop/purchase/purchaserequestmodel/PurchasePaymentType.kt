package com.ralvevex.app11092.model.shop.purchase.purchaserequestmodel

/**
 * type is the number sent as paymentType.
 */
enum class PurchasePaymentType(val type: Int) {
    NOT_SELECTED(0),
    CASH(1),
    CREDIT_CARD(2)
}
