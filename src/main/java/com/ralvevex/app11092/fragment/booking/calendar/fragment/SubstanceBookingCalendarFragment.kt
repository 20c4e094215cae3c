/*
 * A Substance-styled booking calendar that gives the inherited date, time and staff flows their
 * Substance adapters. It also sets up the custom toolbar, hides the staff label when additional
 * services are chosen, and provides its layout. The time list scrolls horizontally, and its
 * adapter is stored in bookingTimesAdapter so the base click handlers can update it. newInstance
 * packs the service id, category name, description and additional service ids into the fragment
 * arguments under fixed string keys.
 */
package com.ralvevex.app11092.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app11092.recycler.adapter.booking.date.SubstanceBookingDateAdapter
import com.ralvevex.app11092.recycler.adapter.booking.staff.SubstanceBookingStaffAdapter
import com.ralvevex.app11092.recycler.adapter.booking.time.SubstanceBookingTimeAdapter
import com.ralvevex.app11092.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(),
        BookingCalendarContract.SubstanceView {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val labelStaff: TextView by view(R.id.label_staff)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Runs after the base setup so the custom toolbar is wired to the toolbar the base class
        // already holds.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * Titles go to the custom Substance toolbar instead of the base toolbar.
     */
    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getStaffAdapter(): SubstanceBookingStaffAdapter =
            SubstanceBookingStaffAdapter(menuController, onBookingStaffItemClick)

    /**
     * Date clicks go to the inherited onBookingDateClick, which also resets the time selection and
     * tells the presenter.
     */
    override fun getDatesAdapter(): SubstanceBookingDateAdapter =
            SubstanceBookingDateAdapter(onBookingDateClick)

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        labelStaff.setVisible(additionalServiceIds.isEmpty()) // hide when one or more additional Service selected
    }

    override fun initTimesRecycler() {
        timesRv.apply {
            // setHasFixedSize tells RecyclerView that changes to the adapter's contents do not
            // change the list's own size.
            setHasFixedSize(true)

            addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // This assignment is what the inherited click handlers and setFreeTimes depend on. If
            // it is removed, they fail on the uninitialized lateinit field.
            bookingTimesAdapter = SubstanceBookingTimeAdapter(menuController, onBookingTimeClick)
            adapter = bookingTimesAdapter
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_calendar_substance

    companion object {

        val TAG: String = SubstanceBookingCalendarFragment::class.java.simpleName

        fun newInstance(serviceId: Int, categoryName: String, description: String,
                        additionalServiceIds: List<Int>): SubstanceBookingCalendarFragment {
            val fragment = SubstanceBookingCalendarFragment()
            val arguments = Bundle().apply {
                putInt("EXTRA_SERVICE_ID", serviceId)
                putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
                putString("EXTRA_DESCRIPTION", description)
                // The list is copied into an ArrayList because putIntegerArrayList only accepts
                // ArrayList. Any code that reads the arguments must use these same key strings.
                putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
