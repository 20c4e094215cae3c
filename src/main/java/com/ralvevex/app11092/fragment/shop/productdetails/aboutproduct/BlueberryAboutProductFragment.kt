/*
 * Blueberry-styled product details screen that gives the base fragment its layout, cart menu and
 * toolbar title. It styles the toolbar and status bar only after the base has set the title and
 * built the list. Instances are created with newInstance so that the description list travels in
 * the arguments bundle.
 */
package com.ralvevex.app11092.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.appcompat.widget.Toolbar

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.Description
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar

import kotlin.jvm.JvmStatic

class BlueberryAboutProductFragment : BaseAboutProductFragment() {

    companion object {

        @JvmStatic
        fun newInstance(aboutProductModels: List<Description>): BlueberryAboutProductFragment {
            return BlueberryAboutProductFragment().apply {
                // The list is copied into an ArrayList here and copied again inside
                // getArgumentsBundle, and that second copy is the one stored.
                arguments = getArgumentsBundle(ArrayList(aboutProductModels))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Super runs first, so the title and recycler are already set up before the toolbar and
        // status bar are styled.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, requireView().findViewById(R.id.toolbar),
                requireView().findViewById(R.id.statusBar))
    }

    override fun setTitle(title: String) {
        // requireView throws if there is no view yet; the base calls this only from onViewCreated.
        requireView().findViewById<Toolbar>(R.id.toolbar).title = title
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.fragment_blueberry_about_product

    @MenuRes
    override fun getMenuId() = R.menu.menu_blueberry_cart
}
