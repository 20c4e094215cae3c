/*
 * Fetches booking categories through the repository taken from the MenuController and hands the
 * outcome straight to the view's callbacks. The screen title comes from the stored menu
 * configuration.
 */
package com.ralvevex.app11092.fragment.booking.category

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.MenuConfigStorage
import com.ralvevex.app11092.component.network.repository.BookingRepository
import com.ralvevex.app11092.model.settings.NavigationItem

import timber.log.Timber

class BookingCategoryPresenter(private val view: BookingCategoryContract.View, menuController: MenuController) :
        BookingCategoryContract.Presenter() {

    private val menuStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val bookingRepository: BookingRepository = menuController.bookingRepository

    override fun requestBookingCategories() {
        Timber.d("requestBookingCategories")
        // The view's two callbacks are passed as method references, so the repository decides
        // which one to call. The request runs in the presenter's coroutineContext, which comes
        // from BasePresenter.
        bookingRepository.getBookingCategories(coroutineContext, view::onRequestBookingCategoriesSuccess,
                view::onRequestBookingCategoriesError)
    }

    override fun serverTitle(): String {
        // Looks up the title of the navigation item of type BOOKING.
        return menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }
}
