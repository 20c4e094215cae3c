package com.ralvevex.app11092.model.tool

import android.view.Menu
import android.view.View
import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.JsonParcel
import com.ralvevex.app11092.model.shop.productdetails.component.Component
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.shop.productdetails.product.availableQuantity

/**
 * The in-memory cart, one ProductModel per cart line (product, picked dimension and picked
 * components) with its units in quantityInCart. cart() always hands out the same list, so screens
 * holding it see every change. MenuPresenter saves it to and restores it from
 * ProductCartRealmRepository.
 */
class ProductCartManager {

    private val cart = ArrayList<ProductModel>()

    fun cart(): ArrayList<ProductModel> = cart

    fun setCart(products: List<ProductModel>) {
        cart.clear()
        cart.addAll(products)
    }

    fun clear() {
        cart.clear()
    }

    /**
     * One more unit of the product as it is picked now: an equal line gets one more unit (up to
     * its stock), otherwise a copy of the product becomes a new line of one unit.
     */
    fun addProduct(product: ProductModel) {
        val line = cart.firstOrNull { isSameLine(it, product) }
        if (line != null) {
            incrementProductQuantity(line)
        } else {
            val copy = JsonParcel.gson.fromJson(JsonParcel.gson.toJson(product), ProductModel::class.java)
            copy.quantityInCart = 1
            cart.add(copy)
        }
        synchronizeProductWithCart(product)
    }

    fun removeProduct(product: ProductModel) {
        cart.remove(product)
    }

    fun removeComponent(product: ProductModel, component: Component) {
        product.pickedComponents.remove(component)
    }

    fun incrementProductQuantity(product: ProductModel) {
        if (product.quantityInCart < product.availableQuantity()) {
            product.quantityInCart++
        }
    }

    fun decrementProductQuantity(product: ProductModel) {
        if (product.quantityInCart > 1) {
            product.quantityInCart--
        }
    }

    /**
     * Copies the cart into a product just loaded: each dimension learns how many of its units are
     * in the cart, and a product with nothing picked takes the dimension of its cart line.
     */
    fun synchronizeProductWithCart(product: ProductModel) {
        val lines = cart.filter { it.id == product.id }
        product.dimensions?.forEach { dimension ->
            dimension.quantityInCart = lines.filter { it.pickedDimension?.id == dimension.id }.sumOf { it.quantityInCart }
        }
        if (product.pickedDimension == null) {
            val cartDimensionId = lines.firstOrNull { it.pickedDimension != null }?.pickedDimension?.id
            product.pickedDimension = product.dimensions?.firstOrNull { it.id == cartDimensionId }
        }
    }

    /**
     * Shows the number of cart lines on the cart item of the menu (R.id.menu_item_cart, whose
     * action view holds R.id.cart_counter_tv). A click on it runs onClickListener first, then
     * opens the cart.
     */
    fun updateCounter(menu: Menu, menuController: MenuController, onClickListener: View.OnClickListener? = null) {
        val item = menu.findItem(R.id.menu_item_cart) ?: return
        val openCart = { view: View? ->
            onClickListener?.onClick(view)
            menuController.navigationController.goMyCart()
        }
        item.setOnMenuItemClickListener {
            openCart(item.actionView)
            true
        }
        item.actionView?.let { actionView ->
            actionView.findViewById<TextView>(R.id.cart_counter_tv)?.let { counter ->
                counter.text = cart.size.toString()
                counter.visibility = if (cart.isEmpty()) View.GONE else View.VISIBLE
            }
            actionView.setOnClickListener { openCart(it) }
        }
    }

    private fun isSameLine(line: ProductModel, product: ProductModel): Boolean {
        return line.id == product.id &&
                line.pickedDimension?.id == product.pickedDimension?.id &&
                pickedCounts(line) == pickedCounts(product)
    }

    private fun pickedCounts(product: ProductModel): Map<Int, Pair<Int, Int>> =
            product.pickedComponents.associate { it.productId to (it.selectedFreeCount to it.selectedNotFreeCount) }
}
