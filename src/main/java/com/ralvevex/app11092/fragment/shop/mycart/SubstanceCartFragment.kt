/*
 * Cart screen variant built on the substance layout. After the base fragment sets up the view, it
 * wires the substance toolbar around the plain toolbar and sends titles to the substance toolbar.
 */
package com.ralvevex.app11092.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import android.widget.ViewFlipper
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

class SubstanceCartFragment : BaseCartFragment() {

    override fun getLayoutId() = R.layout.fragment_cart_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        initSubstanceToolbar(
            menuController,
            requireView().findViewById(R.id.substanceToolbar),
            requireView().findViewById(R.id.toolbar)
        )
    }

    override fun setTitle(title: String) {
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }

    override fun showEmptyView() {
        checkout.setVisible(false)

        // Advances the flipper by one child, so which page counts as empty depends on the order of
        // the flipper's children in the layout.
        requireView().findViewById<ViewFlipper>(R.id.cartViewFlipper).showNext()
    }
}
