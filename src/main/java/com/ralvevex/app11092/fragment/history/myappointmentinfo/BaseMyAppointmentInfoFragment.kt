/*
 * Shows one appointment's details and lets the user decline it, leaving layout, toolbar setup,
 * divider drawable and the deposit and discount texts to subclasses. onViewCreated reads the
 * appointment id from the arguments, sets up the toolbar, lists and decline button, then creates
 * the presenter and asks it for the appointment. The presenter answers through
 * onAppointmentReceived, which switches the flipper to content and fills the views via
 * initContent, or through showErrorToast. Declining goes from the button through a confirmation
 * dialog to the presenter. onAppointmentDeclined then removes the entry from the device calendar,
 * marks the appointment cancelled and leaves the screen.
 */
package com.ralvevex.app11092.fragment.history.myappointmentinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.model.history.appointment.AppointmentService
import com.ralvevex.app11092.model.history.appointment.AppointmentStaff
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentStatus
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app11092.recycler.adapter.profile.MyBookingServiceAdapter
import com.ralvevex.app11092.recycler.adapter.profile.MyBookingStaffAdapter
import com.ralvevex.app11092.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11092.util.CalendarHelper
import com.ralvevex.app11092.util.getDefaultDate
import com.ralvevex.app11092.util.msToHours
import com.ralvevex.app11092.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.extension.android.showInfoToast
import com.ralvevex.app11092.util.extension.android.showSuccessToast
import com.ralvevex.app11092.util.toast.showErrorToast

import timber.log.Timber

abstract class BaseMyAppointmentInfoFragment : BaseFragment(), BaseMyAppointmentInfoContract.View {

    companion object {

        val TAG: String = BaseMyAppointmentInfoFragment::class.java.simpleName

        /**
         * Key for the appointment id; getArgumentsBundle writes it and onViewCreated reads it
         * back.
         */
        private const val APPOINTMENT_ID_EXTRA = "APPOINTMENT_ID_EXTRA"
        /**
         * Index of the flipper child holding the details; both the success and the error callback
         * switch to it.
         */
        private const val CONTENT_CHILD = 1

        /**
         * For example, getArgumentsBundle(42) returns a Bundle holding 42 under
         * APPOINTMENT_ID_EXTRA, to be set as this fragment's arguments.
         */
        fun getArgumentsBundle(appointmentId: Int): Bundle {
            return Bundle().apply {
                putInt(APPOINTMENT_ID_EXTRA, appointmentId)
            }
        }
    }

    /**
     * Assigned only in initContent, so it exists only after the presenter has delivered the
     * appointment; the decline click, the dialog and onAppointmentDeclined all read it.
     */
    protected lateinit var appointment: AppointmentModel

    private lateinit var presenter: BaseMyAppointmentInfoContract.Presenter

    private lateinit var recyclerAdapterService: MyBookingServiceAdapter
    private lateinit var recyclerAdapterStaff: MyBookingStaffAdapter

    private lateinit var calendarHelper: CalendarHelper

    /**
     * The host activity, cast in onAttach; the presenter, adapters, dialog and toast all depend on
     * it.
     */
    protected lateinit var menuController: MenuController

    private val viewFlipper: ViewFlipper by view(R.id.view_flipper)
    private val appointmentIdTv: TextView by view(R.id.appointment_id)
    private val appointmentDateTv: TextView by view(R.id.appointment_date)
    private val depositAmountTv: TextView by view(R.id.deposit_amount)
    private val discountAmountTv: TextView by view(R.id.discount_amount)
    private val declineBookingBtn: Button by view(R.id.decline_booking_button)

    protected val toolbar: Toolbar by view(R.id.toolbar)

    private val serviceRv: RecyclerView by view(R.id.service_recycler)
    private val staffRv: RecyclerView by view(R.id.staff_recycler)

    override fun getPresenter(): BaseMyAppointmentInfoContract.Presenter = presenter

    /**
     * Inflated in onCreateView; it must contain every view id bound by the view delegates above.
     */
    @get:LayoutRes
    abstract val layoutId: Int

    protected abstract fun initToolbar()

    @get:DrawableRes
    protected abstract val drawableDividerId: Int

    /**
     * Read in initContent after appointment is assigned, so implementations may derive the text
     * from appointment.
     */
    protected abstract val depositAmountText: String

    protected abstract val discountAmountText: String

    override fun isDrawerEnabled(): Boolean = false

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host must implement MenuController, or this cast throws during attach.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Throws if the fragment was created without arguments; a Bundle without the key gives 0.
        val appointmentId: Int = arguments!!.getInt(APPOINTMENT_ID_EXTRA)

        // Created before any decline, because onAppointmentDeclined and onRequestPermissionsResult
        // both use it.
        calendarHelper = CalendarHelper(this)

        initToolbar()
        // Runs after initToolbar, so this title replaces any title the subclass sets there.
        setToolbarTitle()
        initRecyclers()
        initDeclineButton()

        // The presenter is created only after the lists and button exist, so its callbacks find
        // the adapters initialized.
        presenter = BaseMyAppointmentInfoPresenter(this, menuController)
        presenter.requestAppointmentInfo(appointmentId)
    }

    private fun setToolbarTitle() {
        toolbar.setTitle(R.string.APPOINTMENTS)
    }

    private fun initRecyclers() {
        serviceRv.run {
            layoutManager = LinearLayoutManager(context)
            // Each list gets its own divider decoration built from the subclass's drawable.
            addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context, drawableDividerId)))
            val serviceAdapter = MyBookingServiceAdapter(menuController)
            recyclerAdapterService = serviceAdapter
            adapter = recyclerAdapterService
        }

        staffRv.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context, drawableDividerId)))
            val staffAdapter = MyBookingStaffAdapter(menuController)
            recyclerAdapterStaff = staffAdapter
            adapter = recyclerAdapterStaff
        }
    }

    private fun initDeclineButton() {
        menuController.mainTemplate.initButton(declineBookingBtn, menuController)

        declineBookingBtn.setOnClickListener {
            // Cancellable appointments get a confirmation dialog; otherwise a toast states the
            // cancellation window.
            if (appointment.isAbleToCancel()) {
                showWouldLikeToDeclineDialog()
            } else {
                showCantDeclineToast()
            }
        }
    }

    /**
     * Overrides must call super, because this is where appointment is assigned and the shared
     * views are filled.
     */
    @CallSuper
    protected open fun initContent(response: AppointmentModel) {
        appointment = response

        appointmentIdTv.text = getString(R.string.ORDER_ID_WITH_NUMBER, response.bookingId.toString())
        appointmentDateTv.text = getString(R.string.ORDER_DATE_WITH_TEXT, response.bookingDate.getDefaultDate())

        initRecyclerServices(response.appointmentServices)
        initRecyclerStaff(response.appointmentStaffs)

        depositAmountTv.text = depositAmountText
        discountAmountTv.text = discountAmountText

        // The decline button shows only for BOOKED appointments; any other status hides it.
        declineBookingBtn.setVisible(response.status == AppointmentStatus.BOOKED)
    }

    private fun initRecyclerServices(appointmentServices: List<AppointmentService>?) {
        // A null service list becomes an empty list, so the service list is always set.
        recyclerAdapterService.setModelList(appointmentServices.orEmpty().toMutableList())
    }

    private fun initRecyclerStaff(appointmentStaffs: List<AppointmentStaff>?) {
        // A null or empty staff list hides the staff list entirely. Services are always shown; a null
        // list shows as empty.
        appointmentStaffs?.takeIf { it.isNotEmpty() }?.let {
            staffRv.setVisible(true)
            recyclerAdapterStaff.setModelList(it.toMutableList())
        } ?: staffRv.setVisible(false)
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        // Switches to the content child even on failure, so the flipper does not stay on whatever
        // it showed first.
        viewFlipper.displayedChild = CONTENT_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAppointmentDeclined(appointmentModel: AppointmentModel) {
        Timber.d("onAppointmentDeclined")

        // The callback runs after CalendarHelper has handled the permission and the calendar
        // entry; it then shows success, updates the status and pops this screen.
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointmentModel) {
            showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
            // Changes the fragment's own appointment field, not the appointmentModel passed in.
            appointment.setStatusCancelled()
            activity!!.onBackPressed()
        }
    }

    override fun onAppointmentReceived(response: AppointmentModel) {
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(response)
    }

    private fun showWouldLikeToDeclineDialog() {
        Timber.d("showWouldLikeToDeclineDialog")
        // The negative button only dismisses; the positive one dismisses, then asks the presenter
        // to decline, whose result arrives in onAppointmentDeclined or showErrorToast.
        ConfirmationDialogBuilder(context!!, menuController)
            .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
            .setNegativeButton(R.string.CANCEL, { it.dismiss() })
            .setPositiveButton(R.string.DECLINE, {
                it.dismiss()
                presenter.requestDeclineBooking(appointment)
            })
            .show()
    }

    private fun showCantDeclineToast() {
        // The app setting holds the cancellation window in milliseconds; msToHours turns it into
        // the hour count formatted into the toast.
        val hours: Long = menuController.appConfigStorage.appSettings.bookingCancellationTimeMs.msToHours()
        val text: String = getString(R.string.CANT_DECLINE_BEFORE_TIME, hours)
        showInfoToast(text)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every result is passed to CalendarHelper, which got this fragment in its constructor and
        // handles the calendar permission request.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }
}
