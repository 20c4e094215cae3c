/*
 * Shows the user's appointment history as a paged list that can be swipe-refreshed, and lets the
 * user decline an appointment. Pages are requested through the presenter: the first page when the
 * view is created and on refresh, and later pages when the scroll listener fires and
 * isNeedToLoadMore allows it. Results come back through onAppointmentPaginationInfoRequestSuccess
 * or showErrorToast, and both clear the loading flag. A decline starts from a
 * DeclineAppointmentEvent, goes through a confirmation dialog and the presenter, and ends in
 * onAppointmentDeclined. The chosen appointment and its list position are held in fields between
 * the dialog and that callback.
 */
package com.ralvevex.app11092.fragment.history.myappointmentlist

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.BasePaginationListFragment
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.eventbus.TryAgainEvent
import com.ralvevex.app11092.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11092.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app11092.recycler.adapter.history.MyAppointmentListAdapter
import com.ralvevex.app11092.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11092.util.CalendarHelper
import com.ralvevex.app11092.util.msToHours
import com.ralvevex.app11092.util.showSnackbar
import com.ralvevex.app11092.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.showInfoToast
import com.ralvevex.app11092.util.extension.android.showSuccessToast
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.extension.view.destroy

import timber.log.Timber

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyAppointmentListFragment : BasePaginationListFragment(), MyAppointmentListContract.View {

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyAppointmentListContract.Presenter
    private lateinit var recyclerAdapter: MyAppointmentListAdapter
    private lateinit var calendarHelper: CalendarHelper

    /**
     * Set only when the user confirms a decline. Together with the position it marks a decline
     * that is waiting for the presenter, and both are cleared once the row is removed.
     */
    private var appointmentToDecline: AppointmentModel? = null
    private var appointmentToDeclinePosition: Int? = null

    private val refreshLayout: SwipeRefreshLayout by view(R.id.my_appointment_list_swipe_refresh_layout)

    private val recycler: RecyclerView by view(R.id.my_appointment_list_recycler)

    private val card: CardView by view(R.id.card)

    private val rootView: View by view(R.id.my_appointment_list_root_layout)

    /**
     * isLoading blocks more page requests while one is in flight. isLast is copied from each
     * response and stops paging after the final page.
     */
    private var isLoading = false
    private var isLast = false
    /**
     * Paging is allowed only when both flags are false. For example, isLast=false and
     * isLoading=true gives false.
     */
    override fun isNeedToLoadMore() = !isLast && !isLoading

    /**
     * Relies on menuController, which onAttach sets.
     */
    override fun getLayoutResId() =
            menuController.mainTemplate.getMyAppointmentsListFragmentLayoutId()

    override fun getPresenter(): MyAppointmentListContract.Presenter = presenter

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Paired with the unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecycler()
        calendarHelper = CalendarHelper(this)
        // The presenter is lateinit, so it must be created before any request, including the first
        // one on the next line.
        presenter = MyAppointmentListPresenter(this, menuController)
        // Calls the presenter directly rather than getAppointmentsPaginationInfo, so isLoading
        // stays false during this first load.
        presenter.requestMyAppointmentsPaginationInfo(false)
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener {
            isRefreshing = true
            // Refresh asks for the first page again, not the next one.
            getAppointmentsPaginationInfo(false)
        }
    }

    private fun initRecycler() = recycler.apply {
        val dividerDrawable = ContextCompat.getDrawable(context!!, R.drawable.recycler_profile_line_divider)
        addItemDecoration(LineDividerItemDecorator(dividerDrawable))

        val layoutManager = LinearLayoutManager(activity)
        this@apply.layoutManager = layoutManager
        recyclerAdapter = MyAppointmentListAdapter(menuController)
        adapter = recyclerAdapter
        // Hands detection of the list's bottom to the listener, with this fragment as its
        // pagination target.
        addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this@MyAppointmentListFragment))
    }

    override fun loadMoreItems() = getAppointmentsPaginationInfo(true)

    private fun getAppointmentsPaginationInfo(isPagination: Boolean) {
        presenter.requestMyAppointmentsPaginationInfo(isPagination)
        // Cleared again by the success or error callback.
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeclineAppointmentReceived(event: DeclineAppointmentEvent) {
        Timber.d("onDeclineAppointmentReceived")
        val appointment = event.appointment
        // Only appointments still inside their cancellation window get the confirmation dialog.
        // The rest get an info toast.
        if (appointment.isAbleToCancel) {
            showWouldLikeToDeclineDialog(appointment, event.position)
        } else {
            showCantDeclineToast()
        }
    }

    private fun showWouldLikeToDeclineDialog(appointment: AppointmentModel, positionInList: Int) {
        Timber.d("showWouldLikeToDeclineDialog")
        ConfirmationDialogBuilder(context!!, menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL) { it.dismiss() }
                .setPositiveButton(R.string.DECLINE) {
                    it.dismiss()
                    // Stored before the request so that onAppointmentDeclined knows which row to
                    // remove. Cancelling the dialog stores nothing.
                    appointmentToDecline = appointment
                    appointmentToDeclinePosition = positionInList
                    presenter.requestDeclineBooking(appointment)
                }
                .show()
    }

    private fun showCantDeclineToast() {
        Timber.d("showCantDeclineToast")
        val message = getString(R.string.CANT_DECLINE_BEFORE_TIME,
                menuController.appConfigStorage.appSettings.bookingCancellationTimeMs.msToHours())
        showInfoToast(message)
    }

    // remove the declined appointment from the Android calendar, then from the list
    override fun onAppointmentDeclined(appointment: AppointmentModel) {
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointment) {
            // Removes the row only while a confirmed decline is pending, using its stored
            // position. Both fields are then cleared, so a repeated callback removes nothing.
            if (appointmentToDecline != null && appointmentToDeclinePosition != null) {
                showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
                recyclerAdapter.declineAppointment(appointmentToDeclinePosition!!)
                appointmentToDecline = null
                appointmentToDeclinePosition = null
            }
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // Ends both the refresh spinner and the loading state, so the user can refresh or page
        // again. The snackbar's retry action only posts a TryAgainEvent.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        showSnackbar(rootView, errorId, errorMsg) {
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    override fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean) {
        Timber.d("onAppointmentListReceived")
        refreshLayout.isRefreshing = false
        isLoading = false
        // Taken from every response, including a first page, so a refresh can turn paging back on.
        isLast = response.isLast
        // Null or empty data leaves the adapter's current items untouched, and hides the card
        // unless it is a later page.
        if (!response.data.isNullOrEmpty()) {
            // The cast follows the null-or-empty check above, so data is known to be non-empty
            // here.
            val list = response.data as List<AppointmentModel>
            card.setVisible(true)
            recyclerAdapter.updateAppointments(list, isPagination)
        } else if (!isPagination) {
            card.setVisible(false)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result on so calendarHelper can carry on the calendar deletion it asked
        // permission for.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    companion object {
        fun newInstance() = MyAppointmentListFragment()
    }
}
