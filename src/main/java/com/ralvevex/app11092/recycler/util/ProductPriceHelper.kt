/*
 * Fills a price TextView, and optionally a struck-through old-price view and a "start from" label,
 * for a product in a list or on its details screen. Each entry point decides whether a dimension
 * or the product itself supplies the price and whether it is discounted, then passes to
 * updatePrice or updateDiscountPrice. Those two do all formatting for the chosen currency. The
 * details path first resolves the currency through getValidCurrency, while the list path uses the
 * currency it is given.
 */
package com.ralvevex.app11092.recycler.util

import android.graphics.Paint
import android.widget.TextView
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.Priceable
import com.ralvevex.app11092.model.settings.Currency
import com.ralvevex.app11092.model.shop.Discountable
import com.ralvevex.app11092.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app11092.model.shop.productdetails.baseproductmodel.isDimensionPriceSame
import com.ralvevex.app11092.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app11092.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.util.formatPrice
import com.ralvevex.app11092.util.extension.android.setVisible

fun showListProductPrices(isPriceHidden: Boolean, model: BaseProductModel, currency: Currency,
                          startFromLabel: TextView?, priceView: TextView, oldPriceView: TextView?) {
    val dimensionPriceSame = model.isDimensionPriceSame(currency.id)
    // A hidden price only hides priceView; the old-price view and the label keep their current
    // state.
    if (isPriceHidden) {
        priceView.setVisible(false)
    } else {
        if (model.hasAnyDimension) {
            // The "start from" label appears only when the dimensions differ in price.
            startFromLabel?.setVisible(!dimensionPriceSame)
            // A dimension the user picked wins; otherwise the first listed dimension is shown.
            val pickedDimension = model.pickedDimension ?: model.dimensions?.first()

            if (pickedDimension != null) {
                if (pickedDimension.isDiscount()) {
                    updateDiscountPrice(oldPriceView, priceView, currency, pickedDimension, pickedDimension)
                } else {
                    updatePrice(oldPriceView, priceView, currency, pickedDimension)
                }
            } else {
                // Reached when nothing is picked and the dimensions list is null, so the cheapest
                // dimension for this currency is used.
                val dimension = model.lowestPriceDimension(currency.id)!!
                updatePrice(oldPriceView, priceView, currency, dimension)
            }
        } else {
            if (model.isDiscount()) {
                // Without dimensions the label is hidden only when prices are the same; otherwise
                // its visibility is left as it was.
                if (dimensionPriceSame) {
                    startFromLabel?.setVisible(false)
                }
                updateDiscountPrice(oldPriceView, priceView, currency, model, model)
            } else {
                if (dimensionPriceSame) {
                    startFromLabel?.setVisible(false)
                }
                updatePrice(oldPriceView, priceView, currency, model)
            }
        }
    }
}

fun initPriceProductDetails(isPriceHidden: Boolean, model: ProductModel, menuController: MenuController,
                            dimension: Dimension?, priceView: TextView, oldPriceView: TextView?) {
    // Unlike the list path, the currency is checked against the configured list before use.
    val validCurrency = getValidCurrency(menuController)
    if (isPriceHidden) {
        priceView.setVisible(false)
    } else {
        // A dimension is used only if the product has dimensions; a null dimension falls back to
        // the product's own price.
        if (model.hasAnyDimension && dimension != null) {
            when {
                dimension.isDiscount() ->
                    updateDiscountPrice(oldPriceView, priceView, validCurrency, dimension, dimension)
                else -> updatePrice(oldPriceView, priceView, validCurrency, dimension)
            }
        } else if (model.isDiscount())
            updateDiscountPrice(oldPriceView, priceView, validCurrency, model, model)
        else
            updatePrice(oldPriceView, priceView, validCurrency, model)
    }
}

fun initPriceProductDetails(isPriceHidden: Boolean, model: ProductModel, menuController: MenuController, priceView: TextView,
                            oldPriceView: TextView) {
    initPriceProductDetails(isPriceHidden, model, menuController, null, priceView, oldPriceView)
}

fun getValidCurrency(menuController: MenuController): Currency {
    val currency = menuController.currency
    val availableCurrencies = menuController.appConfigStorage.availableCurrencies

    val isCurrencyAvailable = if (!availableCurrencies.isNullOrEmpty()) {
        availableCurrencies.filter { it.id == currency.id }.any()
    } else {
        false
    }
    // Example: current currency id 2 with available ids 1 and 3 returns the currency with id 1;
    // with available ids 2 and 3 the current one is kept.
    return if (!isCurrencyAvailable) {
        availableCurrencies!!.first()
    } else {
        currency
    }
}

private fun updatePrice(oldPriceView: TextView?, priceView: TextView, currency: Currency, priceable: Priceable) {
    // Hiding clears a view left visible by an earlier discounted binding; its strike-through flag
    // stays set.
    oldPriceView?.setVisible(false)
    priceView.text = formatPrice(currency, priceable.price(currency.id))
}

private fun updateDiscountPrice(oldPriceView: TextView?, priceView: TextView, currency: Currency, priceable: Priceable,
                                priceDiscountTable: Discountable) {
    oldPriceView?.let {
        it.setVisible(true)
        // The flag is OR-ed in so other paint flags already on the view are kept.
        it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        it.text = formatPrice(currency, priceable.price(currency.id))
    }
    priceView.text = formatPrice(currency, priceDiscountTable.discountedPrice(currency.id))
}
