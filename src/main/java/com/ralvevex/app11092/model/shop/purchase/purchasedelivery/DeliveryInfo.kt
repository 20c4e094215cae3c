package com.ralvevex.app11092.model.shop.purchase.purchasedelivery

/**
 * The buyer's contact details.
 */
class DeliveryInfo(val firstName: String, val lastName: String, val phone: String, val email: String)
