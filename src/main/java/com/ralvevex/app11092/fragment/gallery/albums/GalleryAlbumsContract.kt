/*
 * Declares how the gallery albums screen and its presenter talk: the view asks for album pages and
 * gets back either the paged response or an error, and it also handles pull-to-refresh and the
 * list reaching its bottom.
 */
package com.ralvevex.app11092.fragment.gallery.albums

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.recycler.RecyclerBottomScrolledListener

interface GalleryAlbumsContract {

    interface View : OnDrawerOptionEnabled,
            SwipeRefreshLayout.OnRefreshListener,
            RecyclerBottomScrolledListener.BottomScrolledListener {

        fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean)
        fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * In GalleryAlbumsPresenter, isPagination true sends the last loaded album id to fetch the
         * next page, while false starts again from the first page.
         */
        abstract fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean)
        abstract fun serverTitle(): String?
    }
}
