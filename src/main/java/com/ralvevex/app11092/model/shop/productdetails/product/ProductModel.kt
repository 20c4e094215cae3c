package com.ralvevex.app11092.model.shop.productdetails.product

import com.ralvevex.app11092.model.TotalPriceable
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.shop.JsonParcel
import com.ralvevex.app11092.model.shop.productdetails.Description
import com.ralvevex.app11092.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app11092.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app11092.model.shop.productdetails.component.Component

/**
 * A shop product (GET v2/Product/App/{id} and the category lists). quantity is the stock of a
 * product without dimensions (null: not limited). pickedComponents and quantityInCart are local
 * cart state: the components chosen for this cart line and its number of units.
 */
class ProductModel(
        val id: Int = 0,
        val name: String = "",
        val categoryName: String? = null,
        var files: MutableList<GeekFile> = mutableListOf(),
        var descriptions: MutableList<Description>? = null,
        var isWished: Boolean = false,
        val isDeleted: Boolean = false,
        val components: List<Component> = emptyList(),
        numberOfFreeComponents: Int = 0,
        val additionalProducts: List<AdditionalProduct> = emptyList(),
        val productsForSet: List<AdditionalProduct> = emptyList(),
        val quantity: Int? = null) : BaseProductModel(), TotalPriceable {

    @JvmField
    val numberOfFreeComponents: Int = numberOfFreeComponents

    var pickedComponents: MutableList<Component> = ArrayList()
    var quantityInCart: Int = 1

    val hasComponents: Boolean
        get() = components.isNotEmpty()

    fun getNumberOfFreeComponents(): Int = numberOfFreeComponents

    /**
     * One unit is the picked dimension's price (or the product's), discounted when it has a
     * discount, plus the picked components that are not free; times quantityInCart.
     */
    override fun totalPrice(currencyId: Int): Double {
        val dimension = pickedDimension
        val unitPrice = when {
            dimension != null -> if (dimension.isDiscount()) dimension.discountedPrice(currencyId) else dimension.price(currencyId)
            isDiscount() -> discountedPrice(currencyId)
            else -> price(currencyId)
        }
        val componentsPrice = pickedComponents.sumOf { it.selectedNotFreeCount * it.price(currencyId) }
        return (unitPrice + componentsPrice) * quantityInCart
    }

    companion object {
        @JvmField
        val CREATOR = JsonParcel.creator<ProductModel>()
    }
}
