/*
 * Violet-styled variant of the gallery albums screen: it uses its own layout, styles the toolbar
 * together with a separate status bar view, and adds spacing to the album list once the view has
 * been created.
 */
package com.ralvevex.app11092.fragment.gallery.albums

import android.os.Bundle
import android.view.View

import com.ralvevex.app11092.R
import com.ralvevex.app11092.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.view

class VioletGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    private val statusBar by view<View>(R.id.status_bar)

    override fun getLayoutId() = R.layout.fragment_gallery_albums_violet

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getDimension returns pixels as a float and toInt truncates it, so a 12.75 px margin
        // becomes 12.
        val space = resources.getDimension(R.dimen.item_album_violet_card_margin).toInt()
        // Runs after super.onViewCreated, on the recycler inherited from the base fragment.
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(space))
    }

    companion object {
        @JvmStatic fun newInstance() = VioletGalleryAlbumsFragment()
    }
}
