/*
 * Concrete addon screen that gives the base class its own layout and placeholder image and styles
 * the toolbar together with a separate status bar view. newInstance puts the page id into the
 * arguments, which the base class reads in onViewCreated.
 */
package com.ralvevex.app11092.fragment.addon

import android.os.Bundle
import android.view.View

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar

class BlueberryAddonFragment : BaseAddonFragment() {

    private val statusBar: View by view(R.id.status_bar)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        // Called from the base onViewCreated, after views are available and menuController is set
        // in onAttach.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override val defaultImage: Int
        get() = R.drawable.ic_blueberry_placeholder

    override val layoutRes: Int
        get() = R.layout.fragment_addon_blueberry

    companion object {

        /**
         * Instances should come from here, because the base class requires the page id argument.
         */
        @JvmStatic
        fun newInstance(pageId: Int): BlueberryAddonFragment {
            val fragment = BlueberryAddonFragment()
            val bundle = Bundle()
            bundle.putInt(BaseAddonFragment.PAGE_ID_EXTRA, pageId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
