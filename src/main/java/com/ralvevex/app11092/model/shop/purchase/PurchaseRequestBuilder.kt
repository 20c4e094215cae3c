/*
 * Gathers checkout choices through chained setters, then build() turns each ProductModel into one
 * request line. A line holds the product id, its picked dimension's id, its units and its picked
 * components with free and paid counts. Setters may come in any order or be skipped, and unset
 * fields keep their defaults. build() reads the products when it runs.
 */
package com.ralvevex.app11092.model.shop.purchase

import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app11092.model.shop.purchase.purchaserequestmodel.PurchasePaymentType
import com.ralvevex.app11092.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

/**
 * Collects the checkout form into a PurchaseRequestModel. Every setter returns the builder.
 */
class PurchaseRequestBuilder {
    private var products: List<ProductModel> = emptyList()
    private var delivery: PurchaseDelivery? = null
    private var comment: String? = null
    private var couponCode: String? = null
    private var createAsNewClient = false
    /**
     * Holds NOT_SELECTED's number, 0, until setPaymentType is called.
     */
    private var paymentType = PurchasePaymentType.NOT_SELECTED.type
    /**
     * -1 is sent when no provider is set; no PaymentProviderType has that value.
     */
    private var paymentProvider = -1

    fun setProducts(products: List<ProductModel>) = apply { this.products = products }

    fun setDelivery(delivery: PurchaseDelivery) = apply { this.delivery = delivery }

    fun setComment(comment: String) = apply { this.comment = comment }

    fun setCouponCode(couponCode: String?) = apply { this.couponCode = couponCode }

    fun setCreateAsNewClient(createAsNewClient: Boolean) = apply { this.createAsNewClient = createAsNewClient }

    fun setPaymentType(paymentType: Int) = apply { this.paymentType = paymentType }

    fun setPaymentProvider(paymentProvider: Int) = apply { this.paymentProvider = paymentProvider }

    fun build(): PurchaseRequestModel {
        val lines = products.map { product ->
            val components = product.pickedComponents.map {
                PurchaseRequestModel.Component(it.productId, it.selectedFreeCount, it.selectedNotFreeCount)
            }
            // A product with no picked dimension sends null as dimensionId.
            PurchaseRequestModel.Product(product.id, product.pickedDimension?.id, product.quantityInCart, components)
        }
        // Arguments follow the constructor's order. paymentType and paymentProvider are both Int,
        // so swapping them would still compile.
        return PurchaseRequestModel(lines, delivery, comment, couponCode, createAsNewClient, paymentType, paymentProvider)
    }
}
