/*
 * Presenter for the gallery files screens, taking the gallery repository and menu config from the
 * MenuController. Both request methods pass the presenter's coroutineContext to the repository and
 * send results straight back to the view. It also builds random-height layout params for staggered
 * grids.
 */
package com.ralvevex.app11092.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.util.randomPxSize

class GalleryFilesPresenter(private val view: GalleryFilesContract.View,
                            menuController: MenuController) : GalleryFilesContract.Presenter() {
    private val menuConfigStorage = menuController.menuConfigStorage
    private val galleryRepository = menuController.galleryRepository

    /**
     * The lambda captures isPagination so the view gets it back with the response. Errors go
     * unchanged to view::onRequestError.
     */
    override fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean) {
        galleryRepository.getGalleryAlbumItems(albumId,
                id,
                count,
                coroutineContext,
                { view.onAlbumFilesPaginationInfoRequestSuccess(it, isPagination) },
                view::onRequestError)
    }

    override fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean) {
        galleryRepository.getGalleryAlbumAllItems(id,
                count,
                coroutineContext,
                { view.onAlbumFilesPaginationInfoRequestSuccess(it, isPagination) },
                view::onRequestError)
    }

    /**
     * The title comes from the menu config entry of type GALLERY, not from the album.
     */
    override fun serverTitle(): String =
            menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)

    /**
     * Returns count new params, each as wide as itemWidth, with a height from
     * resources.randomPxSize using the bounds 85 and 180. A count of zero or less gives an empty
     * range, so the list comes back empty.
     */
    override fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams> {
        val l: MutableList<ViewGroup.LayoutParams> = mutableListOf()
        for (i in 0 until count) {
            val height = resources.randomPxSize(85, 180)
            l.add(ViewGroup.LayoutParams(itemWidth, height))
        }
        return l
    }
}
