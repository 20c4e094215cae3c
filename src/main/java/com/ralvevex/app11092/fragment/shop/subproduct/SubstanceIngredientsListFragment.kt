/*
 * A themed variant of the ingredients list. The title goes through a SubstanceToolbarLayout rather
 * than the plain Toolbar, and the add-to-cart button gets a background built from the brand
 * gradient. It has its own layout and cart menu, and newInstance sets the product argument the
 * base class reads.
 */
package com.ralvevex.app11092.fragment.shop.subproduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

class SubstanceIngredientsListFragment: BaseIngredientsListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(product: ProductModel): SubstanceIngredientsListFragment {
            val fragment = SubstanceIngredientsListFragment()
            fragment.arguments = fragment.getArgumentsBundle(product)
            return fragment
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun getLayoutId(): Int = R.layout.fragment_ingredients_list_fragment_substance

    override fun getMenuLayoutId(): Int = R.menu.menu_substance_cart

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first so the product, adapter and button listener exist before the
        // toolbar and button styling is applied.
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        addToCartBtn.background = resources.substanceButtonBg(menuController.brandGradient)
    }
}
