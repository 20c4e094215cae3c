/*
 * Substance-styled product details screen that gives the base fragment its layout, cart menu and
 * toolbar title. Once the base has shown the list, it passes the substance toolbar layout and the
 * inner Toolbar to initSubstanceToolbar together with the menu controller. Creation goes through
 * newInstance, which puts the description list into the arguments.
 */
package com.ralvevex.app11092.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.appcompat.widget.Toolbar

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.Description
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

import kotlin.jvm.JvmStatic

class SubstanceAboutProductFragment : BaseAboutProductFragment() {

    companion object {

        @JvmStatic
        fun newInstance(aboutProductModels: List<Description>): SubstanceAboutProductFragment {
            return SubstanceAboutProductFragment().apply {
                // The list goes straight to getArgumentsBundle, which makes the single ArrayList
                // copy.
                arguments = getArgumentsBundle(aboutProductModels)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super, so the title is already on the Toolbar and the recycler is filled
        // before the substance toolbar is initialised.
        initSubstanceToolbar(menuController, requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar),
                requireView().findViewById<Toolbar>(R.id.toolbar))
    }

    override fun setTitle(title: String) {
        // Writes the title on the inner Toolbar; requireView throws if the view does not exist
        // yet.
        requireView().findViewById<Toolbar>(R.id.toolbar).title = title
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.fragment_substance_about_product

    @MenuRes
    override fun getMenuId() = R.menu.menu_substance_cart
}
