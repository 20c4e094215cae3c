/*
 * Delivery choice at checkout; PurchaseDelivery starts with NOT_SELECTED.
 */
package com.ralvevex.app11092.model.shop.purchase.purchasedelivery

enum class DeliveryType {
    NOT_SELECTED,
    DELIVERY,
    PICK_FROM_STORE
}
