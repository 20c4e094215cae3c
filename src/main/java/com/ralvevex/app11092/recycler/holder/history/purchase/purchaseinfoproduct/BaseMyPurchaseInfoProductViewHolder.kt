/*
 * Shows one purchased product with its image, name, formatted price, quantity and an optional
 * nested list of components. The nested RecyclerView and its adapter are built once in init, so
 * each bindModel call only replaces the adapter's model list. initContent, which subclasses
 * extend, loads the image through menuController's downloader with the template's placeholder. It
 * hides the ingredient title and list when there are no components.
 */
package com.ralvevex.app11092.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.history.PurchaseAppProduct
import com.ralvevex.app11092.recycler.adapter.profile.MyPurchaseInfoIngredientAdapter
import com.ralvevex.app11092.util.formatPrice
import com.ralvevex.app11092.util.extension.android.setVisible

abstract class BaseMyPurchaseInfoProductViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val productIv = root.findViewById<ImageView>(R.id.product_image)
    private val productTitleTv = root.findViewById<TextView>(R.id.product_title)
    private val productPriceTv = root.findViewById<TextView>(R.id.product_price)

    private val ingredientsTitleTv = root.findViewById<TextView>(R.id.ingredients_title)
    private val ingredientTv = root.findViewById<RecyclerView>(R.id.ingredient_recycler)

    /**
     * Assigned by initRecycler during construction, before any bind can reach it.
     */
    private lateinit var recyclerAdapter: MyPurchaseInfoIngredientAdapter

    private val productsAmountTv = root.findViewById<TextView>(R.id.products_amount)

    /**
     * Runs after the property initializers above it, so ingredientTv is already looked up;
     * productsAmountTv, declared below, is not yet set at this point.
     */
    init {
        initRecycler()
    }

    fun bindModel(model: PurchaseAppProduct) {
        initContent(model)
    }

    @CallSuper
    protected open fun initContent(model: PurchaseAppProduct): Any {
        menuController.imageDownloader.downloadArtyGeekImage(productIv, model.imageName,
                menuController.mainTemplate.getPlaceholderImage())

        productTitleTv.text = model.name
        productPriceTv.text = formatPrice(model.currency, model.price)

        // Fills the quantity format string with model.amount, taking resources from the view's own
        // context.
        productsAmountTv.text = productsAmountTv!!.context.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)

        // Null and empty component lists both take the hiding branch, where setModelList is not
        // called and the list stays hidden.
        if (!model.productComponents.isNullOrEmpty()) {
            ingredientsTitleTv.setVisible(true)
            ingredientTv.setVisible(true)
            recyclerAdapter.setModelList(model.productComponents)
        } else {
            ingredientsTitleTv.setVisible(false)
            ingredientTv.setVisible(false)
        }
        return Unit
    }

    private fun initRecycler() {
        ingredientTv.setHasFixedSize(true)
        ingredientTv.layoutManager = LinearLayoutManager(ingredientTv.context)
        recyclerAdapter = MyPurchaseInfoIngredientAdapter(menuController)
        ingredientTv.adapter = recyclerAdapter
    }
}
