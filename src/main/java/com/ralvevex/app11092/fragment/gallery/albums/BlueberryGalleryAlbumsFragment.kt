/*
 * A variant of the album list with its own layout. It styles the toolbar and that layout's
 * separate status-bar view from menuController.
 */
package com.ralvevex.app11092.fragment.gallery.albums

import android.view.View
import androidx.annotation.LayoutRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar

class BlueberryGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    val statusBar: View by view(R.id.status_bar)

    companion object {
        @JvmStatic
        fun newInstance(): BlueberryGalleryAlbumsFragment {
            return BlueberryGalleryAlbumsFragment()
        }
    }

    override fun initToolbar() {
        // Called from the base onViewCreated, after onAttach has set menuController.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.fragment_gallery_albums_blueberry
}
