/*
 * Lists shop categories in the violet style, reusing the shared category fragment and only styling
 * its chrome. After the view is created, the toolbar and status bar are set up through the menu
 * controller, and each resume writes toolbarTitle into the toolbar. newInstance stores the
 * optional parent category in the arguments.
 */
package com.ralvevex.app11092.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import timber.log.Timber

class VioletShopCategoriesFragment : BaseShopCategoriesFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(this.menuController,
                view.findViewById(R.id.toolbar),
                view.findViewById(R.id.statusBar))
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // Set on every resume rather than once, so the title is applied again whenever the
        // fragment returns to the foreground.
        toolbar.title = this.toolbarTitle()
    }

    override fun getLayoutId(): Int = R.layout.fragment_shop_categories_violet
    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null) = VioletShopCategoriesFragment().apply {
            arguments = getArgumentsBundle(parentCategory)
        }
    }
}
