/*
 * Wraps one non-null ProductModel in a data class, so equality compares that product.
 */
package com.ralvevex.app11092.model.eventbus.shop

import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel

data class WishButtonClickedEvent (
        val product: ProductModel
)
