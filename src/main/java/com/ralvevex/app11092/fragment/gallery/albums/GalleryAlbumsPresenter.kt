package com.ralvevex.app11092.fragment.gallery.albums

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.settings.NavigationItem

import timber.log.Timber

class GalleryAlbumsPresenter(private val view: GalleryAlbumsContract.View,
                             menuController: MenuController
) : GalleryAlbumsContract.Presenter() {

    private val menuConfigStorage = menuController.menuConfigStorage
    private val galleryRepository = menuController.galleryRepository

    /**
     * Id of the last album in the latest non-empty page, sent as id by the next paginated
     * request.
     */
    private var lastId: Int? = null

    override fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean) {
        Timber.d("requestAlbumPaginationInfo")
        galleryRepository.getGalleryAlbums(

                id = if (isPagination) lastId else null,
                count = count,
                coroutineContext = coroutineContext,

                onSuccess = { albumsPaginationInfoResponse ->

                    albumsPaginationInfoResponse.data?.let { list ->
                        if (list.isNotEmpty()) {
                            // Null or empty data leaves lastId as it was, so a following paginated
                            // request repeats the same id.
                            lastId = list.last().id
                        }
                    }

                    view.onAlbumsPaginationInfoRequestSuccess(
                            albumsPaginationInfoResponse,
                            isPagination)
                },

                onFailed = view::onAlbumsPaginationInfoRequestError

        )
    }

    override fun serverTitle(): String? {
        return menuConfigStorage.findNavigationItemTitleByType(
                NavigationItem.MenuType.GALLERY)
    }
}
