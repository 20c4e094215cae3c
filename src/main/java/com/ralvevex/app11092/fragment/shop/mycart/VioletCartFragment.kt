/*
 * Cart screen variant built on the violet layout. After the base fragment sets up the view, it
 * styles the toolbar and status bar and sends titles to that toolbar. It also supplies its own
 * bottom padding resource for cart list items.
 */
package com.ralvevex.app11092.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.setVisible

class VioletCartFragment : BaseCartFragment() {

    override fun getLayoutId() = R.layout.fragment_cart_violet

    /**
     * Overrides the base value so cart items use the violet-specific bottom spacing.
     */
    override fun getBottomPaddingRes(): Int {
        return R.dimen.cart_recycler_item_bottom_space_violet
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        initEssentialStyleToolbarAndStatusBar(
            menuController,
            requireView().findViewById<Toolbar>(R.id.toolbar),
            requireView().findViewById<View>(R.id.statusBar)
        )
    }

    override fun setTitle(title: String) {
        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(title)
    }

    /**
     * The empty state is done purely by visibility: checkout and the total price are hidden and
     * the empty container is shown.
     */
    override fun showEmptyView() {
        checkout.setVisible(false)

        requireView().findViewById<LinearLayout>(R.id.emptyContainer).setVisible(true)

        requireView().findViewById<TextView>(R.id.btnTotalPrice).setVisible(false)
    }
}
