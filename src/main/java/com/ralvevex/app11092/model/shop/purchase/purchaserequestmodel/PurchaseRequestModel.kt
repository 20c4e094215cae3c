package com.ralvevex.app11092.model.shop.purchase.purchaserequestmodel

import com.ralvevex.app11092.model.shop.purchase.purchasedelivery.PurchaseDelivery

/**
 * Body of POST v2/Purchase/Create, built by PurchaseRequestBuilder.
 */
class PurchaseRequestModel(
        val products: List<Product>,
        val delivery: PurchaseDelivery?,
        val comment: String?,
        val couponCode: String?,
        val createAsNewClient: Boolean,
        val paymentType: Int,
        val paymentProvider: Int) {

    /**
     * One cart line: the product, its dimension (null without dimensions), the number of units
     * and the picked components.
     */
    class Product(val productId: Int, val dimensionId: Int?, val quantity: Int, val components: List<Component>)

    /**
     * A picked component with how many of it are taken free and how many paid.
     */
    class Component(val productId: Int, val freeCount: Int, val notFreeCount: Int)
}
