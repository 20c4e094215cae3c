/*
 * Shows the violet-styled booking calendar screen for picking a staff member, a date and a time.
 * It builds on BaseTimeSelectableBookingCalendarFragment and supplies the violet adapters, the
 * layout and the styling. onViewCreated styles the toolbar and status bar after the base setup
 * runs. initViews then paints the main areas with the brand color from menuController. newInstance
 * packs the service id, category name, description and extra service ids into the arguments
 * Bundle.
 */
package com.ralvevex.app11092.fragment.booking.calendar.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app11092.recycler.adapter.booking.date.VioletBookingDateAdapter
import com.ralvevex.app11092.recycler.adapter.booking.staff.VioletBookingStaffAdapter
import com.ralvevex.app11092.recycler.adapter.booking.time.VioletBookingTimeAdapter
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar

class VioletBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(),
    BookingCalendarContract.SubstanceView {

    private val statusBar: View by view(R.id.status_bar)
    private val backgroundView: View by view(R.id.background_view)
    private val emptyLabel: TextView by view(R.id.empty_label)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so the shared toolbar and status bar styling is applied
        // on top of the base setup.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initViews() {
        super.initViews()
        // The arrows are tinted white so they stay visible against the brand-colored background
        // set below.
        arrowLeft.drawable.colorizeDrawable(Color.WHITE)
        arrowRight.drawable.colorizeDrawable(Color.WHITE)

        // One brand color fills the background, the date strip and the empty label, so they read
        // as a single colored block.
        val color = menuController.brandColor
        backgroundView.setBackgroundColor(color)
        datesRv.setBackgroundColor(color)
        emptyLabel.setBackgroundColor(color)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getStaffAdapter() = VioletBookingStaffAdapter(menuController, onBookingStaffItemClick)

    override fun getDatesAdapter() = VioletBookingDateAdapter(onBookingDateClick)

    override fun initTimesRecycler() {
        timesRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The times adapter is also kept in bookingTimesAdapter, not only attached to timesRv.
        bookingTimesAdapter = VioletBookingTimeAdapter(menuController, onBookingTimeClick)
        timesRv.adapter = bookingTimesAdapter
    }

    override fun getLayoutRes() = R.layout.fragment_booking_calendar_violet

    companion object {

        val TAG: String = VioletBookingCalendarFragment::class.java.simpleName

        fun newInstance(
            serviceId: Int,
            categoryName: String,
            description: String,
            additionalServiceIds: List<Int>
        ): VioletBookingCalendarFragment {
            return VioletBookingCalendarFragment().apply {
                arguments = Bundle().apply {
                    putInt("EXTRA_SERVICE_ID", serviceId)
                    putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
                    putString("EXTRA_DESCRIPTION", description)
                    // Bundle.putIntegerArrayList needs an ArrayList, so the list is copied;
                    // listOf(3, 7) becomes an ArrayList holding 3 and 7.
                    putIntegerArrayList(
                        "EXTRA_ADDITIONAL_SERVICE_IDS",
                        ArrayList<Int>(additionalServiceIds)
                    )
                }
            }
        }
    }
}
