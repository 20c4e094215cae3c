/*
 * Substance-styled variant of the gallery albums screen: it supplies its own layout and sets up
 * the toolbar using the substance toolbar view found in that layout.
 */
package com.ralvevex.app11092.fragment.gallery.albums

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

class SubstanceGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun getLayoutId() = R.layout.fragment_gallery_albums_substance

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    companion object {
        /**
         * Takes no arguments, so a new instance holds no state beyond what the base fragment sets
         * up.
         */
        @JvmStatic fun newInstance() = SubstanceGalleryAlbumsFragment()
    }
}
