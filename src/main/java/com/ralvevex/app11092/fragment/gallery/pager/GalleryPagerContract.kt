/*
 * Declares how the gallery pager view and its presenter talk: the presenter handles like and share
 * requests by item id, flips an AlbumFile's like state and keeps page positions under string keys,
 * while the view gets the callbacks.
 */
package com.ralvevex.app11092.fragment.gallery.pager

import androidx.annotation.StringRes

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile

interface GalleryPagerContract {
    interface View: OnDrawerOptionEnabled {
        fun startLikeAnimation()
        fun onToggleLikeSuccess()
        /**
         * Both arguments are nullable, so an implementation must cope with either the resource id
         * or the text being absent.
         */
        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter: BasePresenter() {
        abstract fun requestToggleLike(itemId: Int)
        abstract fun requestIncrementAmountOfShares(itemId: Int)
        abstract fun updateLikesInModel(newIsLiked: AlbumFile)
        abstract fun saveCurrentPage(page: Int, key: String)
        abstract fun getCurrentPage(key: String): Int?
        abstract fun clearCurrentPage(key: String)
    }
}
