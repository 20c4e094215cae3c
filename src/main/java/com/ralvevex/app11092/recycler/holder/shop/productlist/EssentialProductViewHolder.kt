/*
 * Product-list row in the essential layout. bind syncs the product with the cart, then shows the
 * name, the wish icon inside the price label, the prices through the shared list helper, the
 * out-of-stock label and the picture. It finishes with the base bind for the discount badge.
 * Tapping the row opens product details, and tapping the price label posts a wish event on
 * EventBus; both handlers read the model stored by the last bind.
 */
package com.ralvevex.app11092.recycler.holder.shop.productlist

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app11092.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app11092.model.shop.productdetails.product.productPicture
import com.ralvevex.app11092.recycler.util.getValidCurrency
import com.ralvevex.app11092.recycler.util.showListProductPrices
import com.ralvevex.app11092.util.preventMultipleClick
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

class EssentialProductViewHolder(itemView: View, menuController: MenuController) : BaseProductListViewHolder(itemView, menuController) {

    /**
     * Set by bind and read by both click handlers, so they act on the product currently shown
     * rather than on one from before recycling.
     */
    private lateinit var model: ProductModel
    private val productName: TextView = itemView.findViewById(R.id.productName)
    private val productPrice: TextView = itemView.findViewById(R.id.productPrice)
    private val startFromLabel: TextView = itemView.findViewById(R.id.startFromLabel)
    private val oldPrice: TextView = itemView.findViewById(R.id.oldPrice)
    private val outOfStock: TextView = itemView.findViewById(R.id.outOfStock)
    private val productPhoto: ImageView = itemView.findViewById(R.id.productPhoto)

    /**
     * Both wish drawables are loaded once per holder and reused across binds. Only the pressed one
     * is tinted.
     */
    private val wishPressedDrawable: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist_pressed)
    private var wishDrawable: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist)

    init {
        itemView.findViewById<View>(R.id.productRoot).setOnClickListener { onProductClicked() }
        // The wish toggle is attached to the price label, because the wish icon is drawn as that
        // label's end drawable.
        itemView.findViewById<View>(R.id.productPrice).setOnClickListener { onWishListClicked(it) }
    }

    @CallSuper
    override fun bind(model: ProductModel) = with(itemView) {
        // Called before any field of the model is read, so whatever it changes on the model is
        // seen by the rest of bind.
        menuController.productCartManager.synchronizeProductWithCart(model)

        this@EssentialProductViewHolder.model = model
        productName.text = model.name

        val brandColor = menuController.brandColor
        // The pressed drawable is re-tinted on every bind, so the current brand colour is applied.
        // The !! throws if getDrawable returned null.
        colorizeDrawable(wishPressedDrawable!!, brandColor)

        val drawable = if (model.isWished) wishPressedDrawable else wishDrawable
        // A relative end drawable sits on the right in left-to-right layouts and on the left in
        // right-to-left layouts.
        productPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)

        val currency = getValidCurrency(menuController)
        val pricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
        // Unlike the substance row, this row passes its "start from" label to the price helper.
        showListProductPrices(pricesHidden, model as BaseProductModel, currency, startFromLabel, productPrice, oldPrice)
        outOfStock.setVisible(model.isOutOfStock)

        menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(model.productPicture(), R.drawable.ic_blueberry_placeholder, productPhoto)
        // Called last, as @CallSuper requires, so the badge reflects the same model.
        super.bind(model)
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(view: View) {
        view.preventMultipleClick()
        EventBus.getDefault().post(WishButtonClickedEvent(model))
    }
}
