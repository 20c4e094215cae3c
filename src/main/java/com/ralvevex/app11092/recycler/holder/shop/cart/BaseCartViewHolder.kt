/*
 * Binds one cart product into a row: photo or placeholder, title, prices, a quantity counter and,
 * when the product has picked components, a nested list of them. bind stores the product, lets the
 * subclass adjust its own views through onViewBind, then fills the shared views. Counter changes
 * and removal go through ProductCartManager and then call onUpdateListener so the owner can
 * refresh. Photo and title clicks are wired once in the constructor and open details for whichever
 * product was bound last.
 */
package com.ralvevex.app11092.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.shop.productdetails.product.availableQuantity
import com.ralvevex.app11092.model.shop.productdetails.product.productPicture
import com.ralvevex.app11092.model.tool.ProductCartManager
import com.ralvevex.app11092.recycler.adapter.shop.cart.CartSubProductAdapter
import com.ralvevex.app11092.recycler.util.getValidCurrency
import com.ralvevex.app11092.recycler.util.showListProductPrices
import com.ralvevex.app11092.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.view.PositiveNumberPicker

/**
 * Subclasses supply onViewBind and may call onRemoveFromCartClicked from their own controls.
 */
abstract class BaseCartViewHolder(
        val root: View,
        protected val menuController: MenuController,
        private val onUpdateListener: () -> Unit) : RecyclerView.ViewHolder(root) {
    private val productPhotoView: ImageView = root.findViewById(R.id.cart_product_photo)
    private val titleView: TextView = root.findViewById(R.id.cart_product_title)
    private val priceView: TextView = root.findViewById(R.id.cart_product_price)
    private val oldPriceView: TextView = root.findViewById(R.id.cart_product_old_price)
    private val subProductsRecycler: RecyclerView = root.findViewById(R.id.sub_products_recycler)
    private val cartIngredientsTitle: TextView = root.findViewById(R.id.cart_ingredients_title)
    private val placeholder: View = root.findViewById(R.id.placeholder)
    protected val counterHorizontalView: PositiveNumberPicker = root.findViewById(R.id.counter_view)
    private val productCartManager: ProductCartManager = menuController.productCartManager

    /**
     * Set by bind; the click handlers read it, so a click before the first bind would throw
     * because the lateinit property is still unset.
     */
    protected lateinit var product: ProductModel

    init {
        initClickListener()
    }

    fun bind(model: ProductModel) {
        this.product = model

        // Runs after product is assigned and before the shared views are filled, so subclass code
        // can already read product.
        onViewBind()

        model.productPicture().takeIfNotNullNorEmpty()
        menuController.imageDownloader.downloadArtyGeekImage(productPhotoView, model.productPicture())
        // The placeholder shows when the picture is null or an empty string.
        placeholder.setVisible(model.productPicture().isNullOrEmpty())
        counterHorizontalView.apply {
            // Caps the counter at the stock count; going past it shows the out-of-stock text.
            setMaxNumber(model.availableQuantity())
            setOverflowMessage(context.getString(R.string.PRODUCT_IS_OUT_OF_STOCK))
            // A change of -1 decrements and +1 increments; any other value leaves the cart alone
            // but still calls onUpdateListener.
            setOnCounterChange { changeIndex: Int ->
                val cartManager = menuController.productCartManager
                if (changeIndex == DECREMENTED) cartManager.decrementProductQuantity(product)
                else if (changeIndex == INCREMENTED) cartManager.incrementProductQuantity(product)
                onUpdateListener()
            }
            // The counter is set after the listener is attached, to the quantity already in the
            // cart.
            counter = model.quantityInCart
        }
        titleView.text = model.name
        setupProductPrice()
        fillSubProductsList()
    }

    private fun initClickListener() {
        productPhotoView.setOnClickListener { onProductClicked() }
        titleView.setOnClickListener { onProductClicked() }
    }

    /**
     * Hides both the list and its title when no components are picked; otherwise it builds a fresh
     * adapter for this product on every bind.
     */
    private fun fillSubProductsList() {
        val picked = product.pickedComponents
        subProductsRecycler.setVisible(picked.isNotEmpty())
        cartIngredientsTitle.setVisible(picked.isNotEmpty())
        if (picked.isNotEmpty()) {
            subProductsRecycler.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = CartSubProductAdapter(picked, menuController,
                        CartComponentRemovedEvent.Builder().setProduct(product))
                // The holder is recycled, so the divider is added only once
                if (itemDecorationCount == 0) {
                    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                }
            }
        }
    }

    private fun setupProductPrice() {
        showListProductPrices(
                false, product, getValidCurrency(menuController), null, priceView, oldPriceView)
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(product.id)
    }

    /**
     * Removes the whole product whatever its quantity, then tells the owner to refresh.
     */
    protected fun onRemoveFromCartClicked() {
        productCartManager.removeProduct(product)
        onUpdateListener()
    }

    protected abstract fun onViewBind()

    companion object {
        private const val DECREMENTED = -1
        private const val INCREMENTED = 1
    }
}
