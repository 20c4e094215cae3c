/*
 * Shows one level of shop categories in the Blueberry style, on top of the base fragment's loading
 * and list. After the base view setup it adds the essential toolbar and status bar. On each resume
 * it sets the toolbar title from toolbarTitle. newInstance without an argument builds the top
 * level, and with a category it builds that category's subcategory list.
 */
package com.ralvevex.app11092.fragment.shop.category

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar

/**
 * Blueberry categories: the essential toolbar with its status bar; shares the Violet list layout.
 */
class BlueberryShopCategoriesFragment : BaseShopCategoriesFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, view.findViewById(R.id.toolbar), view.findViewById(R.id.statusBar))
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<Toolbar>(R.id.toolbar).title = toolbarTitle()
    }

    override fun getLayoutId(): Int = R.layout.fragment_shop_categories_violet
    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null) = BlueberryShopCategoriesFragment().apply {
            // Set before the fragment attaches, because onCreate reads parentCategory to build the
            // adapter.
            arguments = getArgumentsBundle(parentCategory)
        }
    }
}
