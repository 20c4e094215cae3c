/*
 * Builds the booking confirmation screen in the Substance style on top of
 * BaseBookingConfirmFragment, overriding the base hooks to restyle the shared views after the base
 * has filled them. The toolbar is set up only after the base onViewCreated has run. The confirm
 * button, coupon button and payment toggles take their colours from the brand gradient held by
 * menuController. The total price comes from presenter.getSubstanceTotalPrice and is rewritten
 * both on the first fill and whenever the services change.
 */
package com.ralvevex.app11092.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app11092.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app11092.view.coupon.SubstanceCouponView
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingConfirmFragment : BaseBookingConfirmFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super.onViewCreated so the toolbar and menuController passed in are ready to
        // use.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)

        val brandGradient = menuController.brandGradient
        confirmBtn.background = substanceButtonBg(resources, brandGradient)
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradient)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // Replaces whatever total the base wrote with the Substance-formatted total from the
        // presenter.
        totalPriceTv.text = presenter.getSubstanceTotalPrice()
    }

    override fun selectCashButton() {
        // The two selectors mirror each other: the selected button gets the filled gradient
        // background with white text, and the other gets the stroked outline with dark text.
        val brandGradient = menuController.brandGradient
        creditCardBtn.background = substanceButtonStrokeBg(creditCardBtn.resources, brandGradient)
        creditCardBtn.setTextColor(ContextCompat.getColor(creditCardBtn.context!!, R.color.text_dark_blue_grey))
        cashBtn.background = substanceButtonBg(cashBtn.resources, brandGradient)
        cashBtn.setTextColor(Color.WHITE)
    }

    override fun selectCreditCardButton() {
        val brandGradient = menuController.brandGradient
        creditCardBtn.background = substanceButtonBg(creditCardBtn.resources, brandGradient)
        creditCardBtn.setTextColor(Color.WHITE)
        cashBtn.background = substanceButtonStrokeBg(cashBtn.resources, brandGradient)
        cashBtn.setTextColor(ContextCompat.getColor(cashBtn.context!!, R.color.text_dark_blue_grey))
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        // Runs after the base update so the recomputed total is not overwritten by the base's own
        // text.
        totalPriceTv.text = presenter.getSubstanceTotalPrice()
    }

    /**
     * Both totalPrice and deposit are passed through unchanged to the Substance payment panel.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment =
            SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)

    override fun getLayoutRes() = R.layout.fragment_booking_confirm_substance

    companion object {

        val TAG = SubstanceBookingConfirmFragment::class.java.simpleName

        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment {
            val fragment = SubstanceBookingConfirmFragment()
            val args = Bundle()
            // Stored in the fragment arguments, which the framework keeps across recreation, so
            // the calendar item and staff id outlive the fragment instance.
            args.putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
            args.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            fragment.arguments = args
            return fragment
        }
    }
}
