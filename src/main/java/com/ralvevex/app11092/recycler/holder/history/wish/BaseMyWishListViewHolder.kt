/*
 * Base row holder for the wish list: bind stores the WishModel and shows its picture, title and
 * lowest price, and a click on the product container opens that product's details through the
 * MenuController's navigation controller. Subclasses add their own per-row setup by overriding
 * initContent, not bind, and must call super first as @CallSuper requires.
 */
package com.ralvevex.app11092.recycler.holder.history.wish

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.history.WishModel
import com.ralvevex.app11092.model.shop.productdetails.product.productPicture

open class BaseMyWishListViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val imageView: ImageView = root.findViewById(R.id.product_image)
    private val titleView: TextView = root.findViewById(R.id.product_title)
    private val priceView: TextView = root.findViewById(R.id.product_price)
    private val productContainer: ConstraintLayout = root.findViewById(R.id.product_container)
    /**
     * Set on every bind and read by the click handlers here and in subclasses, so a click before
     * the first bind would throw because the lateinit is still unset.
     */
    protected lateinit var wishModel: WishModel

    init {
        productContainer.setOnClickListener { menuController.navigationController.goProductDetails(wishModel.productId) }
    }

    fun bind(model: WishModel) {
        initContent(model)
    }

    @CallSuper
    protected open fun initContent(model: WishModel) {
        wishModel = model
        menuController.imageDownloader.downloadArtyGeekImage(imageView,
                model.productPicture(), R.drawable.product_default)
        titleView.text = model.name

        initPriceView(model)
    }

    /**
     * The price view is left empty when prices are hidden, no currency is set, or the price list
     * is empty.
     */
    private fun initPriceView(model: WishModel) {
        val currency = menuController.currency
        // Cleared first so that a reused holder doesn't keep the previous row's price when the
        // method returns early.
        priceView.text = ""
        if (menuController.appConfigStorage.appSettings.isPricesHidden || currency == null ||
                model.prices.isEmpty()) return

        // minBy can't give null here because an empty list has already returned; prices of 12 and
        // 9 show 9 followed by the currency code.
        val minPrice = model.prices.minBy { it.value }!!
        priceView.text = "${minPrice.value}${currency.code}"
    }
}
