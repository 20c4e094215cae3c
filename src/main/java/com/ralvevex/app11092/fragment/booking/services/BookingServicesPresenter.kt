/*
 * Keeps one category's selection state for its view. requestBookingServices loads the category's
 * services through the booking repository and hands the result or error straight to the view's
 * callbacks. serviceId and additionalServiceIds record what the user chose. The repository and
 * storage are taken once from the MenuController at construction.
 */
package com.ralvevex.app11092.fragment.booking.services

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.MenuConfigStorage
import com.ralvevex.app11092.component.network.repository.BookingRepository
import com.ralvevex.app11092.model.settings.NavigationItem

import timber.log.Timber

/**
 * Loads the services of one booking category and keeps the selected service with the additional
 * services picked for it.
 */
class BookingServicesPresenter(private val view: BookingServicesContract.View,
                               menuController: MenuController,
                               private val categoryId: Int) : BookingServicesContract.Presenter() {

    companion object {
        /**
         * Marks that no service is chosen yet. The first assignment of a real id therefore runs
         * the clearing branch, on a list that is still empty.
         */
        private const val NO_SELECTED_SERVICE_ID = -1
    }

    private val menuStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val bookingRepository: BookingRepository = menuController.bookingRepository

    override val additionalServiceIds: MutableList<Int> = mutableListOf()

    /**
     * Additional services belong to one service, so choosing another service drops those picked.
     */
    override var serviceId = NO_SELECTED_SERVICE_ID
        set(value) {
            // Assigning the same id keeps the picks. For example, going from 5 to 5 keeps [2, 3],
            // while going from 5 to 7 empties them.
            if (field != value) additionalServiceIds.clear()
            field = value
        }

    override fun requestBookingServices() {
        Timber.d("requestBookingServices, categoryId = $categoryId")
        // Passes the presenter's coroutineContext, with the view's two callbacks as the success
        // and error handlers.
        bookingRepository.getBookingServices(categoryId, coroutineContext, view::onRequestBookingServicesSuccess,
                view::onRequestBookingServicesError)
    }

    override fun serverTitle(): String {
        return menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }

    override fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        Timber.d("additionalServiceItemClick, id = $additionalServiceId, isAdd = $isAdd")
        if (isAdd) {
            // The check stops a repeated add from listing an id twice. Removing an id that is
            // absent leaves the list unchanged.
            if (additionalServiceId !in additionalServiceIds) additionalServiceIds.add(additionalServiceId)
        } else {
            additionalServiceIds.remove(additionalServiceId)
        }
    }

    override fun clearAdditionalServices() {
        additionalServiceIds.clear()
    }
}
