/*
 * Base fragment for a booking calendar screen: it reads the service id, category name, additional
 * service ids and description from its arguments, asks the subclass for a presenter, adapters,
 * layout and times list, and then requests the calendar. The presenter answers through the View
 * callbacks. A success switches the ViewFlipper to the lists and asks the presenter for dates and
 * free times. The Next button reads the presenter's selected slot and staff, and the staff click
 * clears that slot. onAttach must run before onViewCreated, which reads the brand colour from
 * menuController.
 */
package com.ralvevex.app11092.fragment.booking.calendar.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app11092.fragment.booking.calendar.presenter.BaseBookingCalendarPresenter
import com.ralvevex.app11092.model.booking.single.FullCalendar
import com.ralvevex.app11092.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app11092.recycler.adapter.booking.date.BaseBookingDateAdapter
import com.ralvevex.app11092.recycler.adapter.booking.staff.BaseBookingStaffAdapter
import com.ralvevex.app11092.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app11092.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.ExpandableTextView
import timber.log.Timber

abstract class BaseBookingCalendarFragment : BaseFragment(), BookingCalendarContract.View {

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.calendar_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val staffRv: RecyclerView by view(R.id.recycler_staff)
    protected val datesRv: RecyclerView by view(R.id.recycler_date)
    protected val timesRv: RecyclerView by view(R.id.recycler_time)
    protected val monthTv: TextView by view(R.id.month)
    protected val nextBtn: Button by view(R.id.next_button)
    protected val tvDescription: ExpandableTextView by view(R.id.tvDescription)
    protected val tvDescriptionLabel: TextView by view(R.id.tvLabelDescription)

    protected lateinit var categoryName: String

    protected lateinit var bookingStaffAdapter: BaseBookingStaffAdapter
    protected lateinit var bookingDatesAdapter: BaseBookingDateAdapter

    protected lateinit var menuController: MenuController
    protected lateinit var dateLayoutManager: LinearLayoutManager
    protected lateinit var presenter: BookingCalendarContract.Presenter

    /**
     * Clears the selected calendar item so Next cannot go on with a slot chosen under another
     * staff member, then refetches free times for the new staff id. It uses lateinit adapter and
     * presenter, so it only works after onViewCreated.
     */
    protected open val onBookingStaffItemClick: (Int, Int) -> Unit = { staffId, position ->
        Timber.d("onBookingStaffItemClick")
        bookingStaffAdapter.selectItem(position)
        presenter.selectedStaffId = staffId
        presenter.selectedCalendarItem = null
        presenter.fetchDefaultFreeTimes()
    }

    companion object {
        @JvmStatic
        val TAG: String = BaseBookingCalendarFragment::class.java.simpleName
        const val EXTRA_ADDITIONAL_SERVICE_IDS = "EXTRA_ADDITIONAL_SERVICE_IDS"
        const val EXTRA_SERVICE_CATEGORY_NAME = "EXTRA_SERVICE_CATEGORY_NAME"
        const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"
        const val EXTRA_SERVICE_ID = "EXTRA_SERVICE_ID"
        /**
         * Index of the ViewFlipper child holding the lists; both success and error switch to it,
         * so any other child stays only until the first answer.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")

        // The host activity must implement MenuController; it supplies the brand colour for the
        // refresh spinner and the navigation used by Next.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs before presenter is assigned; this works only because the click lambda reads
        // presenter when clicked, not when it is set up.
        initListeners()

        // Arguments are required; a fragment created without them throws here.
        val extras = arguments!!

        val serviceId = extras.getInt(EXTRA_SERVICE_ID)
        categoryName = extras.getString(EXTRA_SERVICE_CATEGORY_NAME)
        val additionalServiceIds = extras.getIntegerArrayList(EXTRA_ADDITIONAL_SERVICE_IDS)

        presenter = getBookingCalendarPresenter(serviceId, additionalServiceIds)

        // Called after presenter is assigned, so overrides may use it as well as the ids.
        initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)

        val description = extras.getString(EXTRA_DESCRIPTION, "")
        // A missing description defaults to an empty string, which hides both the label and the
        // text view.
        if (description.isEmpty()) {
            tvDescription.visibility = View.GONE
            tvDescriptionLabel.visibility = View.GONE
        } else {
            tvDescription.text = description
        }

        // The presenter answers through updateCurrentMonth.
        presenter.fetchCurrentMonth()

        initStaffRecycler()
        initDatesRecycler()
        initTimesRecycler()

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)

        // Requested last, after the adapters exist, because the success callbacks write into
        // bookingStaffAdapter.
        presenter.requestCalendar()
    }

    abstract fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>): BaseBookingCalendarPresenter

    @CallSuper
    protected open fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        // The staff list is shown only for a bare service: an empty id list makes it visible, and
        // a list such as [5, 8] hides it.
        staffRv.setVisible(additionalServiceIds.isEmpty())
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Set on every resume, so the title comes back when the fragment returns; an empty
        // category name falls back to the CATEGORY string.
        setToolbarTitle(categoryName.takeIfNotNullNorEmpty() ?: getString(R.string.CATEGORY))
    }

    abstract fun setToolbarTitle(title: String)

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner when leaving, so a request still running cannot leave it showing on
        // return.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    private fun initStaffRecycler() {
        staffRv.setHasFixedSize(true)
        staffRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        staffRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(staffRv.context))
        bookingStaffAdapter = getStaffAdapter()
        staffRv.adapter = bookingStaffAdapter
    }

    abstract fun getStaffAdapter(): BaseBookingStaffAdapter

    @CallSuper
    protected open fun initDatesRecycler() {
        datesRv.setHasFixedSize(true)
        dateLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        datesRv.layoutManager = dateLayoutManager
        bookingDatesAdapter = getDatesAdapter()
        datesRv.adapter = bookingDatesAdapter
    }

    abstract fun getDatesAdapter(): BaseBookingDateAdapter

    abstract fun initTimesRecycler()

    @CallSuper
    protected open fun initListeners() {
        nextBtn.setOnClickListener {
            Timber.d("onNextButtonClick")

            val calendarItem = presenter.selectedCalendarItem
            if (calendarItem != null) {
                // Passes the chosen slot with the staff id that was current when it was picked;
                // with no slot a SELECT_DATE toast is shown instead.
                menuController.navigationController.goBookingConfirm(calendarItem, presenter.selectedStaffId)
            } else {
                showErrorToast(context!!, R.string.SELECT_DATE)
            }
        }
    }

    /**
     * Pull-to-refresh repeats the same full request made in onViewCreated, so results come back
     * through the same success or error callbacks.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestCalendar()
    }

    /**
     * Staff are loaded into the adapter before dates and default free times are fetched, so the
     * lists follow the staff set returned by this response.
     */
    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        showRecyclerViews()
        bookingStaffAdapter.setBookingStaffs(response.appointment.staffs)
        presenter.fetchDates()
        presenter.fetchDefaultFreeTimes()
    }

    /**
     * A suggested calendar leaves the staff adapter untouched and fetches suggested rather than
     * default free times.
     */
    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        showRecyclerViews()
        presenter.fetchDates()
        presenter.fetchSuggestedFreeTimes()
    }

    private fun showRecyclerViews() {
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
    }

    /**
     * An error also stops the spinner and shows the lists child, then shows a toast built from the
     * error id or message.
     */
    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun updateCurrentMonth(month: String) {
        monthTv.text = month
    }
}
