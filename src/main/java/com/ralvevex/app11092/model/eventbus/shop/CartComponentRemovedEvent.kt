/*
 * Pairs an optional ProductModel and an optional Component in a data class, and either of them may
 * be null.
 */
package com.ralvevex.app11092.model.eventbus.shop

import com.ralvevex.app11092.model.shop.productdetails.component.Component
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel

data class CartComponentRemovedEvent (
        val product: ProductModel?,
        val component: Component?
) {

    /**
     * Each setter returns this so calls can be chained, and a repeated call overwrites the earlier
     * value. build copies whatever is set at that moment, so a field never set reaches the event
     * as null.
     */
    class Builder {
        private var product: ProductModel? = null
        private var component: Component? = null

        fun setProduct(product: ProductModel) : Builder {
            this.product = product
            return this
        }

        fun setSubProduct(component: Component) : Builder {
            this.component = component
            return this
        }

        fun build() : CartComponentRemovedEvent {
            return CartComponentRemovedEvent(product, component)
        }
    }

}
