/*
 * Styles the services screen on the base services fragment, supplying layout, adapter and toolbar.
 * It replaces the item click with plain navigation and keeps no selection of its own.
 */
package com.ralvevex.app11092.fragment.booking.services

import android.os.Bundle
import android.view.View
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.recycler.adapter.booking.service.VioletBookingServiceAdapter
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar

/**
 * Violet booking services: a service opens the calendar, or first its own screen of additional
 * services when it has some.
 */
class VioletBookingServicesFragment : BaseBookingServicesFragment() {

    companion object {
        fun newInstance(categoryId: Int, categoryName: String) = VioletBookingServicesFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_CATEGORY_ID, categoryId)
                putString(EXTRA_CATEGORY_NAME, categoryName)
            }
        }
    }

    private val statusBar: View by view(R.id.status_bar)

    override val layoutRes = R.layout.fragment_booking_service_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styles both the toolbar and the status bar view from the host's menu configuration.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * The position is ignored. A service with no extras goes straight to the calendar with an
     * empty list. Otherwise the whole service goes to the additional-services screen, where the
     * extras are picked.
     */
    override val onBookingServiceItemClick = fun(bookingService: BookingService, _: Int) {
        with(menuController.navigationController) {
            if (bookingService.additionalServices.isEmpty()) {
                goBookingCalendar(bookingService.id, bookingService.title, bookingService.description, ArrayList())
            } else {
                goBookingAdditionalServices(bookingService)
            }
        }
    }

    override fun recyclerAdapter() = VioletBookingServiceAdapter(menuController, onBookingServiceItemClick)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
}
