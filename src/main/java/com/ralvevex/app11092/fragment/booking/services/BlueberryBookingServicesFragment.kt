/*
 * Blueberry-styled services screen that provides the layout and the adapter, then styles the
 * toolbar and status bar once the base setup has run.
 */
package com.ralvevex.app11092.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app11092.R
import com.ralvevex.app11092.recycler.adapter.booking.service.BlueberryBookingServiceAdapter
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.view

import timber.log.Timber

class BlueberryBookingServicesFragment : BaseBookingServicesFragment() {

    companion object {
        /**
         * Fills both arguments that the base onViewCreated requires.
         */
        fun newInstance(categoryId: Int, categoryName: String): BlueberryBookingServicesFragment {
            val fragment = BlueberryBookingServicesFragment()
            val argument = Bundle()
            argument.putInt(BaseBookingServicesFragment.EXTRA_CATEGORY_ID, categoryId)
            argument.putString(BaseBookingServicesFragment.EXTRA_CATEGORY_NAME, categoryName)
            fragment.arguments = argument
            return fragment
        }
    }

    private val statusBar: View by view(R.id.status_bar)

    override val layoutRes = R.layout.fragment_booking_service_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super, so menuController and the views are already available.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * Called from the base onViewCreated after the presenter is assigned, and the reference binds
     * that presenter instance. The last callback opens the calendar with the presenter's selected
     * serviceId and collected additionalServiceIds, plus the title and description of the service
     * the adapter passes in.
     */
    public override fun recyclerAdapter() = BlueberryBookingServiceAdapter(menuController,
            this@BlueberryBookingServicesFragment.onBookingServiceItemClick,
            this@BlueberryBookingServicesFragment.presenter::additionalServiceItemClick,
            { service ->
                menuController.navigationController.goBookingCalendar(this@BlueberryBookingServicesFragment.presenter.serviceId, service.title, service.description, this@BlueberryBookingServicesFragment.presenter.additionalServiceIds)
            })

    override fun setToolbarTitle(title: String) = toolbar.setTitle(title)
}
