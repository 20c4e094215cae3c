/*
 * Shows album files in a three-column vertical staggered grid, one of the styled variants of the
 * shared gallery files screen. The base fragment runs the screen; this class supplies the toolbar
 * setup, layout, layout manager and a cached list of item sizes whose heights come from the
 * presenter.
 */
package com.ralvevex.app11092.fragment.gallery.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.util.extension.android.getScreenWidth
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.view.RecyclerViewWithEmptyPlaceholder

class BlueberryGalleryFilesFragment : BaseGalleryFilesFragment() {
    companion object {
        private const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(album: Album?): BlueberryGalleryFilesFragment {
            return BlueberryGalleryFilesFragment().apply {
                arguments = getArgumentsBundle(album)
            }
        }
    }

    /**
     * Each column gets an equal share of the screen width, e.g. 1080 px / 3 = 360 px. It is
     * computed on first use, so the fragment must be attached to an activity by then.
     */
    private val itemWidth by lazy {
        activity!!.getScreenWidth() / SPAN_COUNT
    }
    /**
     * Kept across calls so that items already shown keep their random heights when more files
     * load.
     */
    private val itemSizes: MutableList<ViewGroup.LayoutParams> = mutableListOf()

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager
            = StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)

    override fun getItemSizes(): List<ViewGroup.LayoutParams> {
        // Sizes are generated only for files that don't have one yet
        if (albumFiles.size - itemSizes.size < 0) itemSizes.clear()
        itemSizes.addAll(presenter.generateStaggeredItemSizes(resources, albumFiles.size - itemSizes.size, itemWidth))
        return itemSizes
    }

    override fun getLayoutIdRes(): Int = R.layout.fragment_gallery_items_blueberry
}
