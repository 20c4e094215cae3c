package com.ralvevex.app11092.model.shop.productdetails.product

import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.history.WishModel
import com.ralvevex.app11092.model.shop.productdetails.component.Component
import com.ralvevex.app11092.model.shop.productdetails.component.setIsFree
import com.ralvevex.app11092.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app11092.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11092.model.shop.productdetails.dimension.isOutOfStock

/**
 * With dimensions: out of stock when every dimension is. Without: when the stock is used up.
 */
fun ProductModel.isOutOfStock(): Boolean =
        if (hasAnyDimension) dimensions!!.all { it.isOutOfStock() } else (quantity ?: 1) <= 0

val ProductModel.isOutOfStock: Boolean
    @JvmName("getIsOutOfStock") get() = isOutOfStock()

/**
 * The most units one cart line may hold: the picked dimension's stock, else the product's.
 */
fun ProductModel.availableQuantity(): Int = pickedDimension?.quantityValue ?: quantity ?: Int.MAX_VALUE

/**
 * Free components still to be picked.
 */
fun ProductModel.availableFreeComponents(): Int =
        (numberOfFreeComponents - components.sumOf { it.selectedFreeCount }).coerceAtLeast(0)

/**
 * Sets each component's free state from the remaining free allowance, in every currency it has.
 */
fun ProductModel.setupComponentFreeStatus() {
    val hasFreeLeft = availableFreeComponents() > 0
    components.forEach { component ->
        component.prices.forEach { component.setIsFree(hasFreeLeft, it.currencyId) }
    }
}

/**
 * Keeps the components with a picked count as this product's picked components.
 */
fun ProductModel.fillPickedSubProducts() {
    pickedComponents = components.filter { it.totalQuantity() > 0 }.toMutableList<Component>()
}

fun ProductModel.firstAvailableDimension(): Dimension? = dimensions?.firstOrNull { !it.isOutOfStock() }

fun ProductModel.firstFile(): GeekFile? = files.firstOrNull()

fun ProductModel.productPicture(): String? = files.firstOrNull()?.imageName

fun WishModel.productPicture(): String? = files.firstOrNull()?.imageName

/**
 * The text of the first description block.
 */
fun ProductModel.simpleDescription(): String? = descriptions?.firstOrNull()?.text
