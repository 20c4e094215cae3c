package com.ralvevex.app11092.model.history

import com.ralvevex.app11092.model.settings.Currency

/**
 * A product line of a past purchase; productComponents are its components, in the same form.
 */
class PurchaseAppProduct(
        val name: String? = null,
        val imageName: String? = null,
        val price: Double = 0.0,
        val priceWithDiscount: Double = 0.0,
        val amount: Int = 0,
        val productComponents: MutableList<PurchaseAppProduct>? = null) {

    lateinit var currency: Currency
}
