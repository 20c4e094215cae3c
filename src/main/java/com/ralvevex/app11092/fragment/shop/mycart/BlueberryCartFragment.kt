/*
 * Blueberry-styled cart screen: after the base setup it styles the toolbar and status bar from its
 * layout, writes titles into that toolbar, and for an empty cart hides checkout and shows the
 * empty container.
 */
package com.ralvevex.app11092.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.setVisible

class BlueberryCartFragment : BaseCartFragment() {

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Each lookup here uses view!!, so it works only while the fragment's view exists.
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        val statusBar = view!!.findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun getLayoutId() = R.layout.fragment_cart_blueberry

    override fun setTitle(title: String) {
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
    }

    override fun showEmptyView() {
        checkout.setVisible(false)
        view!!.findViewById<ConstraintLayout>(R.id.emptyContainer)
                .setVisible(true)
    }

}
