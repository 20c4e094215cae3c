/*
 * A themed variant of the ingredients list. It supplies its own layout and cart menu and sets the
 * title on a plain Toolbar. After the base view setup it styles the toolbar and status bar and
 * tints the add-to-cart button with the brand color. Build it through newInstance so the product
 * argument is present.
 */
package com.ralvevex.app11092.fragment.shop.subproduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.util.colorizeButtons
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.view

class BlueberryIngredientsListFragment: BaseIngredientsListFragment() {

    companion object {
        val TAG: String = BlueberryIngredientsListFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(product: ProductModel): BlueberryIngredientsListFragment {
            val fragment = BlueberryIngredientsListFragment()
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
        // super must run first, because it reads the product and wires the button that is colored
        // below.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, addToCartBtn)
    }

}
