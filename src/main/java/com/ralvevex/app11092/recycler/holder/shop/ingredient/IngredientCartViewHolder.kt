/*
 * Cart row for one sub-product. bind shows the name and picture, and the price with its quantity
 * unless prices are hidden or no currency is set. When a removal-event builder is supplied, the
 * remove button sets the row's current component on it and posts the built event on the default
 * EventBus. With a null builder, the button gets no listener.
 */
package com.ralvevex.app11092.recycler.holder.shop.ingredient

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app11092.model.shop.productdetails.component.Component
import com.ralvevex.app11092.model.shop.productdetails.component.productPicture
import com.ralvevex.app11092.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app11092.util.formatPrice
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view

import org.greenrobot.eventbus.EventBus

class IngredientCartViewHolder(root: View, private val menuController: MenuController, cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder?) : RecyclerView.ViewHolder(root) {
    private val photoView: ImageView by view(R.id.subproduct_photo)
    private val titleView: TextView by view(R.id.subproduct_title)
    private val priceView: TextView by view(R.id.subproduct_price)
    /**
     * Set by bind and read by the remove click, so the event always carries the component
     * currently shown, even after the holder is recycled.
     */
    private lateinit var component: Component

    init {
        // The same builder instance is reused for every click, so each post builds from the
        // sub-product set just before it.
        cartSubProductRemovedBuilder?.let { builder ->
            root.findViewById<View>(R.id.remove_from_cart_button).setOnClickListener {
                builder.setSubProduct(this@IngredientCartViewHolder.component)
                EventBus.getDefault().post(builder.build())
            }
        }
    }

    fun bind(model: Component) {
        component = model
        titleView.text = model.productName
        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.productPicture(), R.drawable.product_default)
        val currency = menuController.currency
        // The price is hidden when settings hide prices or there is no currency to format with,
        // and bind returns before any formatting.
        if (menuController.appConfigStorage.appSettings.isPricesHidden || currency == null) {
            priceView.setVisible(false)
            return
        }
        // The SUB_PRODUCT_PRICE string receives two arguments: the formatted price and the
        // component's total quantity.
        priceView.text = priceView.context.getString(R.string.SUB_PRODUCT_PRICE, formatPrice(currency, model), model.totalQuantity())
    }
}
