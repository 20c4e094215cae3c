/*
 * A past purchase's amounts and products. orderedDate and currency are lateinit, so reading either
 * before it is assigned throws UninitializedPropertyAccessException.
 */
package com.ralvevex.app11092.model.shop.purchase.purchasemodel

import com.ralvevex.app11092.model.history.PurchaseAppProduct
import com.ralvevex.app11092.model.settings.Currency
import org.joda.time.LocalDateTime

/**
 * A past purchase (My purchases). status: 0 new, 1 in progress, 2 delivered, 3 returned.
 */
class PurchaseModel(
        val id: Int = 0,
        val status: Int = 0,
        val price: Double = 0.0,
        val discount: Double = 0.0,
        val shipmentPrice: Double = 0.0,
        val products: MutableList<PurchaseAppProduct> = ArrayList()) {

    lateinit var orderedDate: LocalDateTime
    lateinit var currency: Currency
}
