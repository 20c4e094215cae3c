/*
 * Shows one proposed product as a list row, with its picture, name and prices, and opens that
 * product's details when the row is tapped. The click listener is set once in init and reads the
 * model stored by the latest bind, so a tap always refers to the product the row currently shows.
 * Subclasses extend bind and must call through to it, as CallSuper requires, so that the stored
 * model and the shared views are filled.
 */
package com.ralvevex.app11092.recycler.holder.shop.productpropose

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app11092.model.shop.productdetails.additionalproduct.productPicture
import com.ralvevex.app11092.recycler.util.getValidCurrency
import com.ralvevex.app11092.recycler.util.showListProductPrices

abstract class BaseProposeProductViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val imageDownloader = menuController.imageDownloader
    private val proposedIv: ImageView = root.findViewById(R.id.proposedIv)
    private val propositionNameTv: TextView = root.findViewById(R.id.propositionNameTv)
    private val startFromLabelTv: TextView = root.findViewById(R.id.startFromLabelTv)
    private val propositionPriceTv: TextView = root.findViewById(R.id.propositionPriceTv)
    private val propositionOldPriceTv: TextView = root.findViewById(R.id.propositionOldPriceTv)

    /**
     * Only bind sets this, so a click that arrives before the first bind would read it
     * uninitialized.
     */
    private lateinit var additionalProduct: AdditionalProduct

    init {
        root.setOnClickListener {
            menuController.navigationController.goProductDetails(additionalProduct.productId)
        }
    }

    @CallSuper
    open fun bind(model: AdditionalProduct) = with(itemView) {
        this@BaseProposeProductViewHolder.additionalProduct = model
        imageDownloader.downloadArtyGeekImage(proposedIv, model.productPicture(), R.drawable.image_placeholder)
        propositionNameTv.text = model.productName

        // The currency and the prices-hidden setting are read again on each bind, so rebinding
        // picks up changes to either.
        val currency = getValidCurrency(menuController)
        val pricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
        showListProductPrices(pricesHidden, model, currency, startFromLabelTv, propositionPriceTv, propositionOldPriceTv)
    }
}
