/*
 * Supplies the shared setup for product list screens that use a two-column grid and the
 * essential-style toolbar. The base list fragment asks it for the layout manager, toolbar setup,
 * title and menu resource, and the subclasses shown here add their own layout resource.
 */
package com.ralvevex.app11092.fragment.shop.productlist

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.view

abstract class BaseEssentialStyleProductListFragment : BaseProductListFragment() {
    private val statusBar by view<View>(R.id.statusBar)
    private val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(context, 2)
    }
    /**
     * Reading the lazy property here evaluates it while the fragment is constructed. Both fields
     * then hold one grid instance, which serves the recycler and the position lookup.
     */
    private val childLayoutManager: GridLayoutManager = layoutManager

    override fun getChildLayoutManager(): GridLayoutManager = childLayoutManager

    override fun findLastCompletelyVisibleItemPosition() = layoutManager.findLastVisibleItemPosition()

    override fun initToolbar() {
        // The status bar view is passed along with the toolbar so the helper styles both together.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_product_list
}
