/*
 * Lists a booking service's additional services in a three-column grid and keeps the ids the user
 * toggles. The service arrives as a Parcelable in the arguments set by newInstance.
 * MenuController, the host activity, supplies the styling, the adapter and navigation. Next passes
 * the service's id, title and description, with a copy of the picked ids, to the calendar.
 */
package com.ralvevex.app11092.fragment.booking.additionalservices

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app11092.util.colorizeButtons
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar

/**
 * Violet: the additional services of one booking service, picked before the calendar; "Next"
 * opens the calendar of the service with the picked ones.
 */
class VioletBookingAdditionalServicesFragment : BaseFragment(), OnDrawerOptionEnabled {

    private lateinit var menuController: MenuController
    private lateinit var bookingService: BookingService
    /**
     * Holds the ids in the order they were picked; a removal takes out the first equal entry.
     */
    private val selectedIds = ArrayList<Int>()

    private val statusBar: View by view(R.id.status_bar)
    private val toolbar: Toolbar by view(R.id.toolbar)
    private val recycler: RecyclerView by view(R.id.additional_services_recycler)
    private val nextBtn: Button by view(R.id.next_btn)

    override fun getPresenter(): BasePresenter? = null

    /**
     * The side drawer stays closed while services are picked.
     */
    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_booking_additional_services_violet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Precondition: the instance comes from newInstance, which always stores the service under
        // this key.
        bookingService = arguments!!.getParcelable(EXTRA_BOOKING_SERVICE)!!
        // The fragment, and with it this list, can outlive its view; clearing the list when a new
        // view and adapter are built drops picks made in an earlier view.
        selectedIds.clear()
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        toolbar.title = bookingService.title
        recycler.layoutManager = GridLayoutManager(view.context, SPAN_COUNT)
        // The adapter reports each toggle with the id and whether it was added.
        recycler.adapter = AdditionalServiceAdapter(menuController) { id, isAdd ->
            if (isAdd) selectedIds.add(id) else selectedIds.remove(id)
        }.apply { setAdditionalServices(bookingService.additionalServices) }
        colorizeButtons(menuController.brandColor, nextBtn)
        nextBtn.setOnClickListener {
            // A copy is passed, so the clear in onViewCreated and later toggles don't alter the
            // list the calendar received.
            menuController.navigationController.goBookingCalendar(bookingService.id, bookingService.title,
                    bookingService.description, ArrayList(selectedIds))
        }
    }

    companion object {
        val TAG: String = VioletBookingAdditionalServicesFragment::class.java.simpleName
        private const val EXTRA_BOOKING_SERVICE = "EXTRA_BOOKING_SERVICE"
        /**
         * The number of columns in the services grid.
         */
        private const val SPAN_COUNT = 3

        fun newInstance(bookingService: BookingService) = VioletBookingAdditionalServicesFragment().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_BOOKING_SERVICE, bookingService) }
        }
    }
}
