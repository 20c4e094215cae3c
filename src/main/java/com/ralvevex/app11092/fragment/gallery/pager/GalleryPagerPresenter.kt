/*
 * Presenter that forwards like, share and saved-page requests to the GalleryRepository taken once
 * from the MenuController, running network calls on the presenter's coroutineContext. Like results
 * go back to the view, while share results are dropped. Like state itself is changed locally in
 * updateLikesInModel, separately from the network toggle.
 */
package com.ralvevex.app11092.fragment.gallery.pager

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.GalleryRepository
import com.ralvevex.app11092.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile

import timber.log.Timber

class GalleryPagerPresenter(private val view: GalleryPagerContract.View,
                            menuController: MenuController): GalleryPagerContract.Presenter() {

    private val galleryRepository: GalleryRepository = menuController.galleryRepository

    override fun requestToggleLike(itemId: Int) {
        Timber.d("requestToggleLike")
        galleryRepository.toggleAlbumItemLike(
                ToggleAlbumItemLikeModel(itemId),
                coroutineContext,
                { view.onToggleLikeSuccess() },
                { errorId, errorMsg -> view.onToggleLikeError(errorId, errorMsg) }
        )
    }

    override fun requestIncrementAmountOfShares(itemId: Int) {
        Timber.d("requestIncrementAmountOfShares")
        // Both success and error callbacks are empty, so a failed share increment is neither
        // reported to the view nor logged here.
        galleryRepository.incrementAmountOfShares(
                itemId,
                coroutineContext,
                {},
                { _, _ -> }
        )
    }

    /**
     * Mutates the passed item in place: isLiked false with 5 likes becomes true with 6 and starts
     * the animation; true with 6 becomes false with 5 and no animation runs.
     */
    override fun updateLikesInModel(item: AlbumFile) {
        val newIsLiked = !item.isLiked
        item.isLiked = newIsLiked
        item.amountOfLikes = if (newIsLiked) item.amountOfLikes + 1 else item.amountOfLikes - 1
        item.amountOfLikes = item.amountOfLikes
        if (newIsLiked) {
            view.startLikeAnimation()
        }
    }

    override fun saveCurrentPage(page: Int, key: String) {
        galleryRepository.saveCurrentPage(page, key)
    }

    override fun getCurrentPage(key: String): Int? {
        return galleryRepository.getCurrentPage(key)
    }

    override fun clearCurrentPage(key: String) {
        galleryRepository.clearCurrentPage(key)
    }
}
