/*
 * Runs a booking confirmation screen that subclasses finish by supplying the layout, the payment
 * panel dialog and the look of the selected payment button. onAttach takes the MenuController from
 * the host activity, then onViewCreated reads settings, wires the listeners and lists, builds the
 * presenter from the fragment arguments and fills the views, in an order the later steps depend
 * on. The presenter reports back through the contract methods, which swap the confirm button and a
 * progress view in the ViewFlipper. A successful confirmation inserts the booking into the device
 * calendar before completing it, and the payment panel reports its choice through
 * onConfirmButtonClicked.
 */
package com.ralvevex.app11092.fragment.booking.confirm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app11092.model.booking.BookingConfirmResponse
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.settings.AppSettings
import com.ralvevex.app11092.model.shop.coupon.CouponModel
import com.ralvevex.app11092.recycler.adapter.booking.confirmservice.BookingConfirmServiceAdapter
import com.ralvevex.app11092.recycler.adapter.payment.BasePaymentTypeAdapter
import com.ralvevex.app11092.recycler.adapter.payment.BookingPaymentTypeAdapter
import com.ralvevex.app11092.util.CalendarHelper
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.coupon.BaseCouponView
import com.google.android.material.textfield.TextInputEditText
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

/**
 * Implements the view side of the booking confirm contract; all presenter traffic goes through the
 * presenter field.
 */
abstract class BaseBookingConfirmFragment : BaseFragment(), BookingConfirmContract.View {

    /**
     * Each view is looked up by its id through the view delegate, so the layout from getLayoutRes
     * is expected to provide every one of these ids.
     */
    protected val toolbar: Toolbar by view(R.id.toolbar_default)
    protected val servicesRv: RecyclerView by view(R.id.recycler_services)
    protected val paymentsRv: RecyclerView by view(R.id.recycler_payment_types)
    protected val totalPriceTv: TextView by view(R.id.total_time_price)
    protected val staffIv: CircleImageView by view(R.id.staff_image)
    protected val staffNameTv: TextView by view(R.id.staff_name)
    protected val comment: TextInputEditText by view(R.id.booking_special_wishes)
    protected val cashBtn: Button by view(R.id.cash)
    protected val creditCardBtn: Button by view(R.id.credit_card)
    /**
     * Child index 0 holds the confirm button and index 1 the progress view, matching the constants
     * in the companion object.
     */
    protected val confirmVf: ViewFlipper by view(R.id.button_view_flipper)
    protected val confirmBtn: Button by view(R.id.confirm_button_booking)
    protected val couponView: BaseCouponView by view(R.id.coupon_view)
    protected val paymentTypeContainerLl: LinearLayout by view(R.id.payment_type_container)

    /**
     * Set in onAttach, while appSettings is set only in onViewCreated.
     */
    protected lateinit var menuController: MenuController
    protected lateinit var appSettings: AppSettings

    /**
     * Assigned in onViewCreated, so getPresenter before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: BookingConfirmContract.Presenter

    private lateinit var bookingConfirmServicesAdapter: BookingConfirmServiceAdapter

    private lateinit var calendarHelper: CalendarHelper

    private lateinit var bookingPaymentTypeAdapter: BasePaymentTypeAdapter

    /**
     * Assigned only by showPaymentPanel; onConfirmButtonClicked dismisses this instance.
     */
    private lateinit var panelFragment: BasePaymentPanelFragment

    abstract fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment
    abstract fun selectCashButton()
    abstract fun selectCreditCardButton()

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Must come before initPaymentRecycler, which fills its adapter from
        // appSettings.paymentProviders.
        appSettings = menuController.appConfigStorage.appSettings
        calendarHelper = CalendarHelper(this)
        // The listeners and the payment adapter callback are set up before presenter exists; this
        // works because their lambdas read presenter only when a click happens.
        initListeners()
        initServicesRecycler()
        initPaymentRecycler()
        // A missing calendar item fails here with a NullPointerException, while a missing staff id
        // makes Bundle.getInt return 0 rather than NO_SELECTED_STAFF_ID.
        val calendarItem = arguments!!.getParcelable<CalendarItem>(EXTRA_CALENDAR_ITEM)!!
        val selectedStaffId = arguments!!.getInt(EXTRA_SELECTED_STAFF_ID)
        // Built before initViews because initViews calls presenter methods at once.
        presenter = BookingConfirmPresenter(this, menuController, calendarItem, selectedStaffId)
        initViews(calendarItem)
        fillViews(calendarItem, selectedStaffId)
    }

    /**
     * Forwards the grant result to calendarHelper, which was built with this fragment and asked
     * for the calendar permission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    @CallSuper
    open fun initViews(calendarItem: CalendarItem) {
        // The booking counts as paid when at least one service has a price; if every service has
        // an empty price list, both payment buttons are hidden, though a default is still chosen
        // below.
        val isPaid = calendarItem.services.any { it.prices.isNotEmpty() }
        cashBtn.setVisible(appSettings.isCashPaymentAvailable && isPaid)
        creditCardBtn.setVisible(appSettings.isCreditCardPaymentAvailable && isPaid)
        // Cash is preferred as the default when both methods are enabled; if neither is enabled,
        // no button is selected and the presenter is not told of any choice.
        when {
            appSettings.isCashPaymentAvailable -> {
                selectCashButton()
                presenter.onCashButtonClicked()
            }
            appSettings.isCreditCardPaymentAvailable -> {
                selectCreditCardButton()
                presenter.onCreditCardButtonClicked()
            }
        }
        // The provider list is opened on start only when credit card is the sole method; here no
        // click ever triggers showPaymentTypes.
        if (appSettings.isCreditCardPaymentAvailable && !appSettings.isCashPaymentAvailable) {
            showPaymentTypes()
        }
        // The first provider is preselected in the adapter whichever payment method was chosen
        // above.
        bookingPaymentTypeAdapter.selectFirstItem()
    }

    private fun initListeners() {
        couponView.setOnButtonsClickListener(this)
        cashBtn.setOnClickListener {
            Timber.d("onCashButtonClicked")
            selectCashButton()
            presenter.onCashButtonClicked()
            hidePaymentTypes()
        }
        creditCardBtn.setOnClickListener {
            Timber.d("onCreditCardButtonClicked")
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
            showPaymentTypes()
        }
        confirmBtn.setOnClickListener {
            Timber.d("onConfirmButtonClicked")
            // Sends the wish text and the current coupon code; what follows is decided by the
            // presenter.
            presenter.onConfirmButtonClicked(comment.text.toString(), couponView.getCouponCode())
        }
    }

    private fun showPaymentTypes() {
        paymentTypeContainerLl.setVisible(true)
        // Scales back to full size in case hidePaymentTypes shrank the container to zero.
        paymentTypeContainerLl.animate().scaleX(1f).scaleY(1f).start()
    }

    private fun hidePaymentTypes() {
        // The container is hidden only in the end action, so the shrink animation stays visible
        // until it finishes.
        paymentTypeContainerLl.animate().scaleX(0f).scaleY(0f).withEndAction {
            paymentTypeContainerLl.setVisible(false)
        }.start()
    }

    private fun initServicesRecycler() {
        servicesRv.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        servicesRv.layoutManager = layoutManager
        bookingConfirmServicesAdapter = BookingConfirmServiceAdapter(menuController)
        servicesRv.adapter = bookingConfirmServicesAdapter
    }

    @CallSuper
    protected open fun initPaymentRecycler() {
        paymentsRv.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        paymentsRv.layoutManager = layoutManager
        bookingPaymentTypeAdapter = BookingPaymentTypeAdapter(menuController,
                { presenter.onPaymentTypeClicked(it) }).apply { addAll(appSettings.paymentProviders) }
        paymentsRv.adapter = bookingPaymentTypeAdapter
    }

    @CallSuper
    protected open fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        bookingConfirmServicesAdapter.setData(calendarItem)

        // NO_SELECTED_STAFF_ID (-1) stands for the ANY choice; for a real id the first staff of
        // the calendar item is shown, and an empty staffs list would throw NoSuchElementException.
        if (selectedStaffId != NO_SELECTED_STAFF_ID) {
            // A particular staff was selected
            menuController.imageDownloader.downloadArtyGeekImage(staffIv,
                    calendarItem.staffs.first().image, R.drawable.placeholder_user_image)
            staffNameTv.text = calendarItem.staffs.first().name
        } else {
            // 'ANY' was selected in Staff selection screen
            staffIv.setImageResource(R.drawable.placeholder_user_image)
            staffNameTv.text = getString(R.string.ANY)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The title is set again on every resume, so it is restored after returning from another
        // screen.
        toolbar.title = getString(R.string.CONFIRMATION)
    }

    override fun onApplyButtonClicked(couponText: String) {
        // Only an empty code is rejected here without asking the presenter; a code of spaces still
        // goes through.
        if (couponText.isEmpty()) {
            context!!.showErrorToast(R.string.ERROR_COUPON_CODE_IS_INVALID)
            return
        }
        presenter.applyBookingCoupon(couponText)
    }

    override fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse) {
        // The button comes back before the calendar step, and completeBooking runs only inside the
        // callback once the permission request and insert have been handled.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
        calendarHelper.requestPermissionAndInsertToAndroidCalendar(response.bookingConfirmInfo) {
            presenter.completeBooking(response.purchaseResponse)
        }
    }

    override fun onRequestBookingConfirmError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        context!!.showErrorToast(errorId, errorMsg)
        // Restores the confirm button so the user can try again after the error toast.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
    }

    override fun onRequestApplyCouponSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
    }

    override fun onRequestApplyCouponError(errorId: Int?, errorMsg: String?) {
        context!!.showErrorToast(errorId, errorMsg)
        // Lets the coupon view show its failed state next to the error toast.
        couponView.onCouponVerifyError()
    }

    override fun updateServices(calendarItem: CalendarItem) {
        bookingConfirmServicesAdapter.setData(calendarItem)
    }

    override fun showConfirmButtonProgress() {
        // Set before a request; the success and error callbacks switch back to the button.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_PROGRESS
    }

    override fun showPaymentPanel(totalPrice: Double, deposit: Double) {
        // A fresh panel is built for each call and replaces the previous reference.
        panelFragment = getPaymentPanelInstance(totalPrice, deposit)
        panelFragment.setOnConfirmButtonClickListener(this)
        panelFragment.show(fragmentManager, BasePaymentPanelFragment.TAG)
    }

    override fun onConfirmButtonClicked(isFull: Boolean) {
        Timber.d("onConfirmButtonClicked, isFull = $isFull")
        // The panel is dismissed first, then the same comment and coupon code as the plain confirm
        // button are sent with the full or partial payment flag.
        panelFragment.dismiss()
        presenter.onPanelConfirmButtonClicked(comment.text.toString(), couponView.getCouponCode(), isFull)
    }

    override fun showPaymentProviderError() {
        // Shows the prompt to choose a payment system when the presenter finds no usable provider.
        context!!.showErrorToast(R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
    }

    companion object {

        /**
         * Always the base class name, whichever subclass is shown.
         */
        val TAG: String = BaseBookingConfirmFragment::class.java.simpleName

        const val EXTRA_CALENDAR_ITEM = "EXTRA_CALENDAR_ITEM"
        const val EXTRA_SELECTED_STAFF_ID = "EXTRA_SELECTED_STAFF_ID"

        private const val NO_SELECTED_STAFF_ID = -1
        private const val VIEW_FLIPPER_DISPLAY_BUTTON = 0
        private const val VIEW_FLIPPER_DISPLAY_PROGRESS = 1
    }

}
