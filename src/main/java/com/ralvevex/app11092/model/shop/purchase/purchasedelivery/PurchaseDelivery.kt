/*
 * Mutable holder of the checkout's delivery choice, filled through its setters and handed to
 * PurchaseRequestBuilder. Each field stays unset (null or NOT_SELECTED) until its setter runs, and
 * no setter clears a value.
 */
package com.ralvevex.app11092.model.shop.purchase.purchasedelivery

import com.ralvevex.app11092.model.account.AccountAddress

/**
 * How the order reaches the buyer. Address and shipment provider are set only for delivery.
 */
class PurchaseDelivery {
    private var deliveryType: DeliveryType = DeliveryType.NOT_SELECTED
    private var address: AccountAddress? = null
    /**
     * A nullable Int, so an unset provider differs from every id.
     */
    private var shipmentProviderId: Int? = null
    private var deliveryInfo: DeliveryInfo? = null

    fun setDeliveryType(deliveryType: DeliveryType) {
        this.deliveryType = deliveryType
    }

    fun setAddress(address: AccountAddress) {
        this.address = address
    }

    fun setShipmentProviderId(shipmentProviderId: Int) {
        this.shipmentProviderId = shipmentProviderId
    }

    fun setDeliveryInfo(deliveryInfo: DeliveryInfo) {
        this.deliveryInfo = deliveryInfo
    }
}
