/*
 * Shows shop categories in the substance style on top of the shared category fragment. It turns on
 * the options menu, writes the title into a custom toolbar layout, and wires that layout and the
 * standard toolbar to the menu controller. Instances come from newInstance, which stores the
 * optional parent category in the arguments.
 */
package com.ralvevex.app11092.fragment.shop.category

import android.os.Bundle
import android.view.View
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

class SubstanceShopCategoriesFragment : BaseShopCategoriesFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts in to options-menu callbacks, without which the fragment's menu items are not
        // shown.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(this.toolbarTitle())
        initSubstanceToolbar(this.menuController,
                view.findViewById(R.id.substanceToolbar),
                view.findViewById(R.id.toolbar))
    }

    override fun getLayoutId(): Int = R.layout.fragment_shop_categories_substance
    override fun getMenuLayoutId(): Int = R.menu.menu_substance_cart

    internal fun setToolbarTitle(title: String) {
        // Relies on requireView, so it must only be called once the view exists, as it is from
        // onViewCreated.
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).title = title
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null) = SubstanceShopCategoriesFragment().apply {
            arguments = getArgumentsBundle(parentCategory)
        }
    }
}
