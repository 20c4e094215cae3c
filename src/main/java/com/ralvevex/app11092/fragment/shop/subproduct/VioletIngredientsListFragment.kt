package com.ralvevex.app11092.fragment.shop.subproduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.util.colorizeButtons
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.view

/**
 * Ingredients list of the Violet shop: the essential toolbar and layout, as Blueberry's.
 */
class VioletIngredientsListFragment : BaseIngredientsListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(product: ProductModel): VioletIngredientsListFragment {
            val fragment = VioletIngredientsListFragment()
            fragment.arguments = fragment.getArgumentsBundle(product)
            return fragment
        }
    }

    private val statusBar: View by view(R.id.toolbar_status_bar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun getLayoutId(): Int = R.layout.fragment_ingredients_list_fragment_blueberry

    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, addToCartBtn)
    }
}
