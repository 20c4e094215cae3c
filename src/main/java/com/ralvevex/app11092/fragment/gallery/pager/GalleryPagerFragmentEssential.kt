/*
 * Pager fragment that keeps all base pager behaviour and only supplies the standard pager layout;
 * newInstance builds it with the album items and a position packed into its arguments.
 */
package com.ralvevex.app11092.fragment.gallery.pager

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile

class GalleryPagerFragmentEssential: BaseGalleryPagerFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager

    companion object {

        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentEssential {
            return GalleryPagerFragmentEssential().apply {
                arguments = BaseGalleryPagerFragment.Companion.createArguments(items, pos)
            }
        }
    }
}
