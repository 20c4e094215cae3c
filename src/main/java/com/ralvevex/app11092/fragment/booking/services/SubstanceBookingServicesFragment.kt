/*
 * Styles the services screen on the base services fragment. It supplies the layout, the adapter
 * and the toolbar title, and adds a panel for additional services. A service click goes to the
 * base handler first. If the click picked a different service and that service has extras, the
 * panel is filled with them and shown, and earlier picks are cleared. Picks reach
 * presenter.additionalServiceIds through the panel adapter's callback. Next sends a copy of them,
 * with the selected service, to the calendar.
 */
package com.ralvevex.app11092.fragment.booking.services

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.recycler.adapter.booking.service.SubstanceBookingServiceAdapter
import com.ralvevex.app11092.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

/**
 * Substance booking services. A service with additional services, once selected, opens a panel
 * under the list where they are picked; its "Next" opens the calendar with the picked ones.
 */
class SubstanceBookingServicesFragment : BaseBookingServicesFragment() {

    companion object {
        fun newInstance(categoryId: Int, categoryName: String) = SubstanceBookingServicesFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_CATEGORY_ID, categoryId)
                putString(EXTRA_CATEGORY_NAME, categoryName)
            }
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val additionalPanel: View by view(R.id.additional_services_panel)
    private val additionalRecycler: RecyclerView by view(R.id.additional_services_recycler)
    private val nextBtn: Button by view(R.id.next_btn)
    /**
     * Set only when a service with additional services is newly clicked. Until then it is null, so
     * Next does nothing.
     */
    private var selectedService: BookingService? = null

    override val layoutRes = R.layout.fragment_booking_service_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        additionalRecycler.layoutManager = LinearLayoutManager(view.context)
        // The adapter reports each pick or unpick, as (id, isAdd), straight to the presenter,
        // which holds the list.
        additionalRecycler.adapter = AdditionalServiceAdapter(menuController, presenter::additionalServiceItemClick)
        nextBtn.background = resources.substanceButtonBg(menuController.brandGradient)
        nextBtn.setOnClickListener {
            selectedService?.let {
                // ArrayList copies the ids, so the calendar gets a snapshot rather than the
                // presenter's live list that later clicks change.
                menuController.navigationController.goBookingCalendar(it.id, it.title, it.description, ArrayList(presenter.additionalServiceIds))
            }
        }
    }

    override val onBookingServiceItemClick = fun(bookingService: BookingService, position: Int) {
        // Captured before the base handler runs, so the comparison uses the service chosen before
        // this click.
        val isNewSelection = presenter.serviceId != bookingService.id
        super.onBookingServiceItemClick(bookingService, position)
        // Clicking the service already chosen again leaves the panel and its picks untouched.
        if (bookingService.additionalServices.isNotEmpty() && isNewSelection) {
            selectedService = bookingService
            // Picks made for the previous service are dropped before the new service's extras are
            // shown.
            presenter.clearAdditionalServices()
            (additionalRecycler.adapter as AdditionalServiceAdapter).setAdditionalServices(bookingService.additionalServices)
            additionalPanel.setVisible(true)
        }
    }

    override fun recyclerAdapter() = SubstanceBookingServiceAdapter(menuController, onBookingServiceItemClick)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }
}
