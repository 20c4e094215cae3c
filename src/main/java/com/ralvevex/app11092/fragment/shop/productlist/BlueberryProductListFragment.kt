/*
 * Blueberry product list that reuses the essential-style grid, toolbar and menu from its parent
 * and only picks its own layout.
 */
package com.ralvevex.app11092.fragment.shop.productlist

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.ShopCategoryModel

class BlueberryProductListFragment : BaseEssentialStyleProductListFragment() {

    override fun getLayoutResId() = R.layout.fragment_product_list_blueberry

    companion object {

        @JvmStatic
        fun newInstance(category: ShopCategoryModel) = BlueberryProductListFragment().apply {
            arguments = getCategoryArgumentsBundle(category)
        }
    }
}
