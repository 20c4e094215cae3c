package com.ralvevex.app11092.model.shop.productdetails.baseproductmodel

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app11092.model.Priceable
import com.ralvevex.app11092.model.shop.Discountable
import com.ralvevex.app11092.model.shop.JsonParcel
import com.ralvevex.app11092.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11092.model.shop.productdetails.price.Price

/**
 * Price part shared by products and proposed products: prices, a percent discount and the
 * dimensions (variants). pickedDimension is local: the variant chosen or put in the cart.
 */
abstract class BaseProductModel : Priceable, Discountable, Parcelable {
    var prices: List<Price> = emptyList()
    var discount: Double = 0.0
    var isDiscounted: Boolean = false
    var dimensions: List<Dimension>? = null
    var pickedDimension: Dimension? = null

    val hasAnyDimension: Boolean
        get() = !dimensions.isNullOrEmpty()

    override fun price(currencyId: Int): Double =
            prices.firstOrNull { it.currencyId == currencyId }?.value ?: 0.0

    override fun discountedPrice(currencyId: Int): Double = price(currencyId) * (100 - discount) / 100

    override fun isDiscount(): Boolean = isDiscounted && discount > 0

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = JsonParcel.write(dest, this)
}

/**
 * True when every dimension costs the same in this currency (or there are none).
 */
fun BaseProductModel.isDimensionPriceSame(currencyId: Int): Boolean =
        dimensions.orEmpty().map { it.price(currencyId) }.distinct().size <= 1

/**
 * The dimension with the lowest price in this currency, null without dimensions.
 */
fun BaseProductModel.lowestPriceDimension(currencyId: Int): Dimension? =
        dimensions?.minByOrNull { it.price(currencyId) }
