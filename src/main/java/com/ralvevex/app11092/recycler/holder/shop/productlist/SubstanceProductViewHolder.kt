/*
 * Product-list row in the substance layout. Unlike the essential row, it finds its child views by
 * id on every bind instead of caching them, and it shows the wish state on a separate like-button
 * image. It also passes no "start from" label to the price helper, and it sets the discount badge
 * background to the brand colour before the base bind decides the badge's visibility and text.
 */
package com.ralvevex.app11092.recycler.holder.shop.productlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView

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
import com.ralvevex.app11092.util.extension.android.setVisible
import com.makeramen.roundedimageview.RoundedImageView

import org.greenrobot.eventbus.EventBus

class SubstanceProductViewHolder(itemView: View, menuController: MenuController) : BaseProductListViewHolder(itemView, menuController) {

    /**
     * Set by bind and read by both click handlers, so taps always refer to the product currently
     * shown.
     */
    private lateinit var model: ProductModel

    init {
        itemView.findViewById<View>(R.id.productRoot).setOnClickListener { onProductClicked() }
        // The like button posts the wish event carrying the bound model.
        itemView.findViewById<View>(R.id.likeButton).setOnClickListener { onWishListClicked(it) }
    }

    override fun bind(model: ProductModel) = with(itemView) {
        this@SubstanceProductViewHolder.model = model

        findViewById<TextView>(R.id.productName).let { it.text = model.name }

        val likeButtonImageDrawableId =
                if (model.isWished) LIKED_DRAWABLE else UNLIKED_DRAWABLE
        findViewById<ImageView>(R.id.likeButton).let { it.setImageResource(likeButtonImageDrawableId) }

        val currency = getValidCurrency(menuController)
        val pricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
        // null stands for the "start from" label, since this layout passes none to the helper.
        showListProductPrices(pricesHidden, model as BaseProductModel, currency, null,
                findViewById<TextView>(R.id.productPrice), findViewById<TextView>(R.id.oldPrice))

        val outOfStock = findViewById<TextView>(R.id.outOfStock)
        outOfStock.let { it.setVisible(model.isOutOfStock) }

        menuController.imageDownloader.downloadArtyGeekImage(findViewById<RoundedImageView>(R.id.productPhoto), model.productPicture(), R.drawable.ic_substance_placeholder)
        // The badge background is coloured on every bind, whether or not the badge ends up
        // visible.
        findViewById<TextView>(R.id.discountBadgeView).let { it.setBackgroundColor(menuController.brandColor) }
        // Called last, so the base class sets the badge visibility and text after the colour is
        // applied.
        super.bind(model)
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(view: View) {
        view.preventMultipleClick()
        EventBus.getDefault().post(WishButtonClickedEvent(model))
    }

    companion object {
        /**
         * Drawable resource ids for the like button's wished and not-wished states.
         */
        private val LIKED_DRAWABLE = R.drawable.ic_wishlist_substance_pressed
        private val UNLIKED_DRAWABLE = R.drawable.ic_wishlist_substance
    }
}
