/*
 * Binds one sub-product row of a product that has a quantity picker. bind stores the component and
 * shows its name and picture. It then hides the price, or shows it with either a free label or a
 * free colour and text. Each picker change goes through getSelectedQuantity and
 * setSelectedQuantity, which split the count into free and not-free selections on the component.
 * After that, an UpdateFreeCounterEvent is posted on the default EventBus. bind must run before
 * any picker callback, because the helpers read the stored component.
 */
package com.ralvevex.app11092.recycler.holder.shop

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app11092.model.shop.productdetails.component.Component
import com.ralvevex.app11092.model.shop.productdetails.component.freeStatus
import com.ralvevex.app11092.model.shop.productdetails.component.isFree
import com.ralvevex.app11092.model.shop.productdetails.component.productPicture
import com.ralvevex.app11092.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.util.formatPrice
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.view.PositiveNumberPicker

import org.greenrobot.eventbus.EventBus

class SubProductViewHolder(root: View,
                           private val product: ProductModel,
                           private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val subProductFreeColor = ContextCompat.getColor(root.context, R.color.color_subproduct_free)
    private val subProductPriceColor = ContextCompat.getColor(root.context, R.color.text_dark_blue_grey)
    private lateinit var subProduct: Component

    private val photoView = root.findViewById<ImageView>(R.id.subproduct_photo)
    private val titleView = root.findViewById<TextView>(R.id.subproduct_title)
    private val priceView = root.findViewById<TextView>(R.id.subproduct_price)
    private val quantityView = root.findViewById<PositiveNumberPicker>(R.id.quantity_picker)
    private val freeLabel = root.findViewById<View>(R.id.freeLabel)

    /**
     * This is read once, when the holder is built. The free checks use this value, while price
     * formatting uses the currency read again in bind.
     */
    private var currency = menuController.currency


    fun bind(model: Component) {
        subProduct = model
        titleView.text = model.productName
        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.productPicture())
        val currency = menuController.currency
        // Returning here leaves the price hidden and the picker without a maximum, a listener or a
        // counter for this bind.
        if (menuController.appConfigStorage.appSettings.isPricesHidden || currency == null) {
            priceView.setVisible(false)
            return
        }
        val isFree = model.freeStatus(this.currency.id)
        // The free label is optional in the layout. Without it, the price text itself switches to
        // the free string and colour.
        if (freeLabel != null) {
            freeLabel.setVisible(isFree)
            priceView.text = formatPrice(currency, model)
        } else {
            val priceColor = if (isFree) subProductFreeColor else subProductPriceColor
            val price = if (isFree) priceView.context.getString(R.string.FREE) else formatPrice(currency, model)
            priceView.apply {
                setTextColor(priceColor)
                text = price
            }
        }
        val maxComponent = model.componentQuantity
        if (maxComponent != null) {
            quantityView.setMaxNumber(maxComponent)
        }
        // The new value is the current count plus the step, clamped at 0. For example, 2 and +1
        // give 3.
        quantityView.setOnCounterChange { difference ->
            val newQuantity = getSelectedQuantity() + difference
            val correctQuantity = if (newQuantity < 0) 0 else newQuantity
            setSelectedQuantity(correctQuantity, difference)
            EventBus.getDefault().post(UpdateFreeCounterEvent())
        }
        quantityView.setCounter(subProduct.totalQuantity())
    }

    private fun getSelectedQuantity(): Int {
        // When the product grants no free components, only the not-free count is tracked.
        return if (product.numberOfFreeComponents > 0) {
            val isFree = subProduct.isFree(menuController.currency.id)
            if (isFree) subProduct.selectedFreeCount else subProduct.selectedNotFreeCount
        } else {
            subProduct.selectedNotFreeCount
        }
    }

    private fun setSelectedQuantity(currentComponentQuantity: Int, difference: Int) {
        when (difference) {
            1 -> {
                // On +1, the free count takes the new value while free slots remain; otherwise the
                // not-free count grows by one.
                if (isUpdateFreeCounter()) {
                    subProduct.selectedFreeCount = currentComponentQuantity
                } else {
                    subProduct.selectedNotFreeCount = subProduct.selectedNotFreeCount + 1
                }
            }
            -1 -> {
                // On -1, with 3 free slots and a picker counter of 2, a free component loses one
                // free selection. At a counter of 3, the not-free count drops instead.
                if (quantityView.counter < product.numberOfFreeComponents &&
                        subProduct.isFree(currency.id)) {
                    subProduct.selectedFreeCount = subProduct.selectedFreeCount - 1
                } else {
                    subProduct.selectedNotFreeCount = subProduct.selectedNotFreeCount - 1
                }
            }
        }
    }

    /**
     * This is true only when the product grants free components, the component's total is below
     * that number, and the component is free in the stored currency. For example, an allowance of
     * 2 and a total of 1 give true.
     */
    private fun isUpdateFreeCounter(): Boolean {
        val numberOfFreeComponents = product.numberOfFreeComponents
        return if (numberOfFreeComponents > 0 &&
                subProduct.totalQuantity() < numberOfFreeComponents &&
                subProduct.isFree(currency.id)) true
        else false
    }
}
