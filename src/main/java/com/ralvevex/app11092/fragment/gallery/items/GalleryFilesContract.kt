/*
 * Defines the contract between a gallery files screen and its presenter. The presenter loads album
 * files and reports back through the view's success or error callback. It also supplies the screen
 * title and random tile sizes for staggered layouts.
 */
package com.ralvevex.app11092.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile

interface GalleryFilesContract {
    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        /**
         * The isPagination flag given to a request is handed back here unchanged, so the view
         * knows which kind of load finished.
         */
        fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean)

        /**
         * Either a string resource id or a raw message may be given, so both are nullable.
         */
        fun onRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * Loads files of one album; id and count are passed through as paging parameters.
         */
        abstract fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean)

        /**
         * Same as requestAlbumItems but with no album id, for files from all albums.
         */
        abstract fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean)

        abstract fun serverTitle(): String?

        abstract fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams>
    }
}
