/*
 * Defines the view–presenter contract for confirming a booking. The View also implements the
 * coupon view and payment panel click listeners, so one implementor receives clicks from both
 * widgets. Presenter actions for confirming, applying coupons and running payments are answered
 * through paired success and error callbacks on the View.
 */
package com.ralvevex.app11092.fragment.booking.confirm

import android.app.Activity
import androidx.annotation.StringRes
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.booking.BookingConfirmResponse
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.shop.coupon.CouponModel
import com.ralvevex.app11092.model.shop.purchase.PurchaseResponse
import com.ralvevex.app11092.view.coupon.BaseCouponView

interface BookingConfirmContract {
    /**
     * Implementors must handle clicks from the coupon view and the payment panel, as well as
     * drawer toggling.
     */
    interface View : OnDrawerOptionEnabled,
            BaseCouponView.OnButtonsClickListener,
            BasePaymentPanelFragment.OnConfirmButtonClickListener {
        fun showConfirmButtonProgress()

        fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse)
        /**
         * Either the string resource id or the raw message may be null, so implementors must
         * handle either source of error text.
         */
        fun onRequestBookingConfirmError(@StringRes errorId: Int?, errorMsg: String?)

        fun onRequestApplyCouponSuccess(couponModel: CouponModel)
        fun onRequestApplyCouponError(@StringRes errorId: Int?, errorMsg: String?)

        /**
         * Amounts are Double values that the payment panel receives.
         */
        fun showPaymentPanel(totalPrice: Double, deposit: Double)
        fun showPaymentProviderError()

        fun updateServices(calendarItem: CalendarItem)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun onConfirmButtonClicked(comment: String, couponCode: String)
        /**
         * isFull is the flag passed back from the payment panel's confirm button.
         */
        abstract fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean)
        abstract fun applyBookingCoupon(couponText: String)

        /**
         * Each theme reads its own formatted total; the Blueberry fragment calls
         * getBlueberryTotalPrice.
         */
        abstract fun getSubstanceTotalPrice(): String
        abstract fun getBlueberryTotalPrice(): String

        abstract fun onCreditCardButtonClicked()
        abstract fun onCashButtonClicked()

        abstract fun onPaymentTypeClicked(paymentProvider: Int)

        abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
        /**
         * The purchase response is nullable, so implementations must handle a null response.
         */
        abstract fun completeBooking(purchaseResponse: PurchaseResponse?)
    }
}
