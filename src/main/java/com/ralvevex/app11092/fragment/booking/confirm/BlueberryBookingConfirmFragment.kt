/*
 * Blueberry-themed booking confirmation screen layered on BaseBookingConfirmFragment, overriding
 * its hooks for view setup, filling, payment buttons, service updates, payment panel creation and
 * layout. Colours come from menuController.brandColor. The total price label is refreshed from the
 * presenter after the base class fills the views and again after services change. The payment
 * panel is a Blueberry variant built from the total price and deposit.
 */
package com.ralvevex.app11092.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app11092.fragment.booking.confirm.paymentpanel.BlueberryPaymentPanelFragment
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.util.colorizeButtons
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.isEmptyOrNullCollection
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.isVisible
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app11092.view.coupon.BlueberryCouponView
import kotlinx.android.synthetic.main.fragment_booking_confirm_blueberry.*
import timber.log.Timber

class BlueberryBookingConfirmFragment : BaseBookingConfirmFragment() {

    companion object {
        val TAG = BlueberryBookingConfirmFragment::class.java.simpleName

        /**
         * Stores the calendar item and staff id in the fragment arguments, so they survive
         * recreation of the fragment; the two key strings must match whatever reads these
         * arguments.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): BlueberryBookingConfirmFragment {
            return BlueberryBookingConfirmFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
                    putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The toolbar and status bar come from the synthetic layout import, so they can only be
        // styled once the view exists, which is why this runs in onViewCreated.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)

        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, confirmBtn)

        val drawable = ivTotalTimePriceIcon.drawable
        // context!! throws if the fragment is not attached when views are initialised.
        drawable.colorizeDrawable(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))

        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // Also called from updateServices, so the label follows both the first fill and later
        // service changes.
        updateTotalPriceView()
    }

    /**
     * The chosen button gets a filled brand-colour background and white text, and the other gets a
     * bordered brand background with dark text; selectCreditCardButton swaps the roles.
     */
    override fun selectCashButton() {
        val brandColor = menuController.brandColor
        cashBtn.apply {
            colorizeButtons(brandColor, this)
            setTextColor(Color.WHITE)
        }
        creditCardBtn.apply {
            setBackground(blueberryBorderedButtonBg(resources, brandColor))
            setTextColor(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
        }
    }

    override fun selectCreditCardButton() {
        val brandColor = menuController.brandColor
        creditCardBtn.apply {
            colorizeButtons(brandColor, this)
            setTextColor(Color.WHITE)
        }
        cashBtn.apply {
            setBackground(blueberryBorderedButtonBg(resources, brandColor))
            setTextColor(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
        }
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        updateTotalPriceView()
    }

    private fun updateTotalPriceView() {
        // Reads the synthetic view once into a local, so later uses skip repeated cached-view
        // lookups.
        val totalPriceTv = totalPriceTv
        // The label shows only when the currency list is non-empty and non-null; an empty list
        // hides it and skips the presenter call below.
        totalPriceTv.setVisible(!menuController.appConfigStorage.availableCurrencies.isEmptyOrNullCollection())
        if (totalPriceTv.isVisible()) {
            totalPriceTv.text = presenter.getBlueberryTotalPrice()
        }
    }

    /**
     * Supplies the Blueberry payment panel when the base class asks for one, passing the amounts
     * through unchanged.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment {
        return BlueberryPaymentPanelFragment.newInstance(totalPrice, deposit)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_confirm_blueberry
    }
}
