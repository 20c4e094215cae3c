package com.ralvevex.app11092.model.shop.productdetails.component

import com.ralvevex.app11092.model.Priceable
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.shop.productdetails.price.Price

/**
 * A sub-product (ingredient) that can be added to a product. componentQuantity caps how many can
 * be picked (null: no cap). A price with isFree marks the component as one of those the product
 * gives free, up to its numberOfFreeComponents. The picked counts and the current free state per
 * currency are local.
 */
class Component(
        val productId: Int = 0,
        val productName: String? = null,
        val files: List<GeekFile> = emptyList(),
        val prices: List<Price> = emptyList(),
        val componentQuantity: Int? = null) : Priceable {

    var selectedFreeCount: Int = 0
    var selectedNotFreeCount: Int = 0
    var freeStatuses: MutableMap<Int, Boolean> = HashMap()

    override fun price(currencyId: Int): Double =
            prices.firstOrNull { it.currencyId == currencyId }?.value ?: 0.0
}

/**
 * Whether the component may be taken free in this currency.
 */
fun Component.isFree(currencyId: Int): Boolean =
        prices.firstOrNull { it.currencyId == currencyId }?.isFree ?: false

/**
 * Whether the next unit picked is free: the component may be free and free slots remain.
 */
fun Component.freeStatus(currencyId: Int): Boolean = freeStatuses[currencyId] ?: isFree(currencyId)

/**
 * Turns the free state on or off; it only turns on for a component that may be free.
 */
fun Component.setIsFree(isFree: Boolean, currencyId: Int) {
    freeStatuses[currencyId] = isFree && isFree(currencyId)
}

fun Component.totalQuantity(): Int = selectedFreeCount + selectedNotFreeCount

fun Component.productPicture(): String? = files.firstOrNull()?.imageName
