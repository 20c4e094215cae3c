/*
 * Runs the booking confirmation screen. Button callbacks record the payment type and provider. For
 * cash, confirm sends the booking at once; for card, it first shows a payment panel with the total
 * and deposit, and the panel's confirm sends the booking. The request is built from the held
 * calendar item, pairing each service with a staff id and a time by index. Applying a coupon
 * rewrites the services' discounts and pushes the updated item back to the view. After a purchase
 * response, completeBooking either opens a web payment page or finishes the booking.
 */
package com.ralvevex.app11092.fragment.booking.confirm

import android.app.Activity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.activity.menu.PaymentCompletionHelper
import com.ralvevex.app11092.component.network.repository.BookingRepository
import com.ralvevex.app11092.model.booking.AppointmentType
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app11092.model.booking.payment.BookingPaymentInfo
import com.ralvevex.app11092.model.booking.payment.PaymentType
import com.ralvevex.app11092.model.booking.requestmodel.BookingConfirmModel
import com.ralvevex.app11092.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app11092.model.shop.coupon.CouponModel
import com.ralvevex.app11092.model.shop.coupon.Discount
import com.ralvevex.app11092.model.shop.purchase.PaymentProviderType
import com.ralvevex.app11092.model.shop.purchase.PurchaseResponse
import com.ralvevex.app11092.util.getBookingServiceDuration
import com.ralvevex.app11092.util.formatPrice
import com.ralvevex.app11092.util.extension.currentCurrency
import timber.log.Timber

class BookingConfirmPresenter(
    private val view: BookingConfirmContract.View,
    private val menuController: MenuController,
    private var calendarItem: CalendarItem,
    private val selectedStaffId: Int
) : BookingConfirmContract.Presenter() {

    companion object {
        /**
         * Sentinel meaning no staff was picked; confirmBooking compares selectedStaffId against
         * it.
         */
        private const val NO_SELECTED_STAFF_ID = -1
        private const val DEFAULT_PRICE_VALUE = 0.0
    }

    private val bookingRepository: BookingRepository = menuController.bookingRepository

    /**
     * Stays -1 until a provider is picked; for card payments any negative value counts as missing,
     * while cash bookings pass it on unchanged.
     */
    private var paymentProvider: Int = -1
    /**
     * One of the two payment buttons must be clicked before confirm, since reading this unset
     * lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var paymentType: PaymentType

    override fun onCashButtonClicked() {
        paymentType = PaymentType.CASH
    }

    override fun onCreditCardButtonClicked() {
        paymentType = PaymentType.CREDIT_CARD
    }

    override fun onPaymentTypeClicked(paymentProvider: Int) {
        this.paymentProvider = paymentProvider
    }

    override fun onConfirmButtonClicked(comment: String, couponCode: String) {
        // Cash skips the payment panel and always books as a full payment.
        if (paymentType == PaymentType.CASH) {
            view.showConfirmButtonProgress()
            confirmBooking(comment, couponCode.ifEmpty { null }, true)
        } else if (paymentType == PaymentType.CREDIT_CARD) {
            if (paymentProvider < 0) {
                view.showPaymentProviderError()
                return
            }
            // The panel reports back through onPanelConfirmButtonClicked, which supplies whether
            // the full amount or only the deposit is paid.
            view.showPaymentPanel(calculateTotalPrice(), calculateDeposit())
        }
    }

    override fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean) {
        view.showConfirmButtonProgress()
        confirmBooking(comment, coupon.ifEmpty { null }, isFull)
    }

    private fun confirmBooking(comment: String, coupon: String?, isFull: Boolean) {
        Timber.d("confirmBooking")
        // Only the first service decides group or individual, and first() throws if the item has
        // no services.
        val appointmentType = when (calendarItem.services.first().isGroupAppointment) {
            true -> AppointmentType.Group
            false -> AppointmentType.Individual
        }
        val paymentInfo =
            BookingPaymentInfo(paymentType, menuController.currency.id, isFull, paymentProvider)
        // Staffs and times are read at the same index as each service, so both lists need at least
        // as many entries as services. With selectedStaffId -1 and exactly one staff, every
        // service gets a null staff id; in any other case it gets staffs[index].id.
        val services = calendarItem.services.mapIndexed { index, service ->
            val bookingStaffId = if (selectedStaffId == NO_SELECTED_STAFF_ID &&
                calendarItem.staffs.size == 1
            ) {
                null
            } else calendarItem.staffs[index].id
            BookingConfirmModel(service.id, bookingStaffId, calendarItem.times[index])
        }
        val model = BookingConfirmRequestModel(appointmentType, comment, coupon, paymentInfo, services)

        // Success and error are routed straight to the view; coroutineContext comes from the base
        // presenter.
        bookingRepository.confirmBooking(
            model,
            coroutineContext,
            view::onRequestBookingConfirmSuccess,
            view::onRequestBookingConfirmError
        )
    }

    override fun applyBookingCoupon(couponText: String) {
        val servicesIds = calendarItem.services.map { it.id }
        bookingRepository.applyBookingCoupon(
            couponText,
            servicesIds,
            coroutineContext,
            { response ->
                view.onRequestApplyCouponSuccess(response)
                // The view receives the coupon response before the discounted services are
                // recalculated and pushed.
                findDiscountedServices(response)
            },
            view::onRequestApplyCouponError
        )
    }

    override fun runPayment(
        activity: Activity,
        menuController: MenuController,
        response: PurchaseResponse
    ) {
        // Every listed provider opens the same web payment page, and the !! throws if redirectUrl
        // is null; other provider types do nothing.
        when (response.paymentProviderType) {
            PaymentProviderType.PAY_PAL,
            PaymentProviderType.CREDIT_GUARD,
            PaymentProviderType.NONE -> {
                menuController.navigationController.goWebPayment(response.redirectUrl!!, false)
            }

            PaymentProviderType.VISA -> {
                menuController.navigationController.goWebPayment(response.redirectUrl!!, false)
            }
            PaymentProviderType.LIQ_PAY -> {
                menuController.navigationController.goWebPayment(response.redirectUrl!!, false)
            }
            else -> {
                // Nothing
            }
        }
    }

    /**
     * Each priced service adds its final price in the current currency, and a missing match adds
     * 0. For example, services priced 50 and 30 plus one with no prices total 80.
     */
    private fun calculateTotalPrice(): Double {
        return calendarItem.services
            .filter { it.prices.isNotEmpty() }
            .sumOf {
                val finalPrice =
                    calculateFinalPrices(it).find { price -> price.currencyId == currentCurrency(menuController).id }
                finalPrice?.value ?: DEFAULT_PRICE_VALUE
            }
    }

    /**
     * Works like the total, but sums each service's own deposit entry in the current currency.
     */
    private fun calculateDeposit(): Double {
        return calendarItem.services
            .filter { it.deposits.isNotEmpty() }
            .sumOf { service ->
                val deposit = service.deposits.find { it.currencyId == currentCurrency(menuController).id }
                deposit?.value ?: DEFAULT_PRICE_VALUE
            }
    }

    private fun findDiscountedServices(couponModel: CouponModel) {
        val services = calendarItem.services.map { tryApplyServiceDiscount(it, couponModel) }
        // Later totals and confirmations read this replaced item, so they use the discounted
        // services.
        calendarItem = calendarItem.copy(services = services)
        view.updateServices(calendarItem)
    }

    private fun tryApplyServiceDiscount(
        bookingService: BookingService,
        couponModel: CouponModel
    ): BookingService {
        // Services absent from applicantIds keep whatever discounts they had; matched ones have
        // their list set in place on the same object.
        if (couponModel.applicantIds.contains(bookingService.id)) {
            // A non-null percent takes precedence; only without it are fixed per-currency amounts
            // used.
            val discounts = couponModel.percentDiscountAmount?.let {
                calculateDiscountByPercent(bookingService, couponModel)
            } ?: calculateDiscountByPriceValue(bookingService, couponModel)

            bookingService.couponDiscounts = discounts
        }
        return bookingService
    }

    /**
     * Gives one discount per price, e.g. price 200 with 15 percent yields 200 / 100 * 15 = 30.
     */
    private fun calculateDiscountByPercent(
        bookingService: BookingService,
        couponModel: CouponModel
    ) = bookingService.prices.map { Discount(it.currencyId, it.value / 100 * (couponModel.percentDiscountAmount ?: 0)) }

    /**
     * Takes the coupon's fixed amount for each price currency; currencies without a matching
     * coupon entry produce no discount.
     */
    private fun calculateDiscountByPriceValue(
        bookingService: BookingService,
        couponModel: CouponModel
    ) = bookingService.prices.mapNotNull { price ->
        val currentDiscountAmount = couponModel.discounts.firstOrNull { it.currencyId == price.currencyId }
        currentDiscountAmount?.let { Discount(price.currencyId, it.value) }
    }

    override fun getBlueberryTotalPrice(): String {
        val totalPrice = calculateTotalPrice()
        var totalDuration = 0
        // Sums every service's duration, so two services of 30 and 45 give 75.
        calendarItem.services.forEach { totalDuration += it.duration }
        // Yields the duration text, a " / " separator, then the formatted total price.
        return getBookingServiceDuration(menuController.activity!!, totalDuration) + " / " +
                formatPrice(currentCurrency(menuController), totalPrice)
    }

    override fun getSubstanceTotalPrice(): String {
        val totalPrice = calculateTotalPrice()
        return formatPrice(currentCurrency(menuController), totalPrice)
    }

    override fun completeBooking(purchaseResponse: PurchaseResponse?) {
        // A payment step runs when the response has a redirect URL or parameters; a null response
        // fails both checks and completes the booking directly.
        if (purchaseResponse?.redirectUrl.isNullOrEmpty().not() || purchaseResponse?.parameters.isNullOrEmpty().not()) {
            runPayment(menuController.activity!!, menuController, purchaseResponse!!)
        } else {
            PaymentCompletionHelper.onBookingCompleted(menuController)
        }
    }
}
