/*
 * Supplies the substance-specific layout, placeholder image and toolbar to the shared
 * BaseAddonFragment behaviour, sending title changes and toolbar setup to its
 * SubstanceToolbarLayout. newInstance stores the page id under PAGE_ID_EXTRA in the fragment's
 * arguments.
 */
package com.ralvevex.app11092.fragment.addon

import android.os.Bundle
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

class SubstanceAddonFragment : BaseAddonFragment() {

    companion object {
        @JvmStatic
        fun newInstance(pageId: Int): SubstanceAddonFragment {
            val fragment = SubstanceAddonFragment()
            val args = Bundle()
            args.putInt(PAGE_ID_EXTRA, pageId)
            fragment.arguments = args
            return fragment
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override val layoutRes = R.layout.fragment_addon_substance
    override val defaultImage = R.drawable.ic_substance_placeholder

    override fun setToolbarTitle(title: String) = substanceToolbar.setTitle(title)

    override fun initToolbar() = initSubstanceToolbar(menuController, substanceToolbar, toolbar)
}
