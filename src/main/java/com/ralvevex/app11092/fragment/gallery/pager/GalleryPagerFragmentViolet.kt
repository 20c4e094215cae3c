/*
 * Pager fragment variant with its own layout that adds a close button; its action bar setup
 * consists only of wiring that button to navigate back, and newInstance packs items and position
 * like the siblings.
 */
package com.ralvevex.app11092.fragment.gallery.pager

import android.view.View

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.util.extension.android.view

class GalleryPagerFragmentViolet: BaseGalleryPagerFragment() {

    private val closeBtn: View by view(R.id.closeButton)

    override fun initActionBar() {
        // The view delegate resolves R.id.closeButton from the violet layout, so this listener
        // needs that id to exist there.
        closeBtn.setOnClickListener {
            menuController.navigationController.goBack()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager_violet

    companion object {

        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentViolet {
            return GalleryPagerFragmentViolet().apply {
                arguments = BaseGalleryPagerFragment.Companion.createArguments(items, pos)
            }
        }
    }
}
