/*
 * Shows album files in a fixed three-column grid with the substance toolbar style. Loading and
 * adapter work stay in the base fragment.
 */
package com.ralvevex.app11092.fragment.gallery.items

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.view.RecyclerViewWithEmptyPlaceholder
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

class SubstanceGalleryFilesFragment : BaseGalleryFilesFragment() {
    companion object {
        private const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(album: Album?): SubstanceGalleryFilesFragment {
            return SubstanceGalleryFilesFragment().apply {
                arguments = getArgumentsBundle(album)
            }
        }
    }

    /**
     * Looked up by the substance_toolbar id in this fragment's layout, so that layout must contain
     * the view.
     */
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * Equal-size cells, so unlike the staggered variant no item sizes are overridden here.
     */
    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager
            = GridLayoutManager(this.context, SPAN_COUNT)

    /**
     * This layout has to provide both substance_toolbar and the toolbar passed to
     * initSubstanceToolbar.
     */
    override fun getLayoutIdRes(): Int = R.layout.fragment_gallery_items_substance
}
