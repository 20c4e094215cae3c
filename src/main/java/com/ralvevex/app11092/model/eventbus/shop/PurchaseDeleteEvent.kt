/*
 * Wraps a single PurchaseModel in a data class, so equality depends on that purchase.
 */
package com.ralvevex.app11092.model.eventbus.shop

import com.ralvevex.app11092.model.shop.purchase.purchasemodel.PurchaseModel

data class PurchaseDeleteEvent (
        val purchase: PurchaseModel
)
