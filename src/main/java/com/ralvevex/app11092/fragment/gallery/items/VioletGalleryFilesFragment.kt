/*
 * Shows album files in a two-column grid of spaced cards on a transparent list. It uses the
 * essential toolbar style and takes all loading from the base fragment.
 */
package com.ralvevex.app11092.fragment.gallery.items

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app11092.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.view.RecyclerViewWithEmptyPlaceholder

class VioletGalleryFilesFragment : BaseGalleryFilesFragment() {
    companion object {
        /**
         * Two columns, giving wider cards than the three-column variants.
         */
        private const val SPAN_COUNT = 2

        @JvmStatic
        fun newInstance(album: Album?): VioletGalleryFilesFragment {
            return VioletGalleryFilesFragment().apply {
                arguments = getArgumentsBundle(album)
            }
        }
    }

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * Overrides the base styling hook. Each call adds two more decorations, so it should run only
     * once per RecyclerView or the spacing stacks.
     */
    override fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {
        // Transparent so the layout background shows between the cards.
        recycler.setBackgroundColor(Color.TRANSPARENT)
        // getDimension returns px as a float and toInt cuts off the fraction, e.g. 12.75 becomes
        // 12.
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(recycler.resources.getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        // Uses the same margin as the before-items spacing, so the gaps around the cards match.
        recycler.addItemDecoration(SpaceAfterItemsDecoration(recycler.resources.getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        recycler.isVerticalScrollBarEnabled = false
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager
            = GridLayoutManager(this.context, SPAN_COUNT)

    override fun getLayoutIdRes(): Int = R.layout.fragment_gallery_items_violet
}
