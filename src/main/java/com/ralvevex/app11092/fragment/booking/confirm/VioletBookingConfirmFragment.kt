/*
 * Builds the booking confirmation screen in the Violet style on top of BaseBookingConfirmFragment,
 * adding a discount breakdown with a subtotal, a list of discounted services and a final total.
 * onViewCreated sets up the toolbar, the status bar and the discount list. That setup must come
 * before updateServices, which feeds the discount adapter. Payment toggles use fixed Violet
 * colours, not the brand gradient; only the confirm button uses the gradient. updateServices
 * replaces the base behaviour entirely: it reveals the discount block, then moves the old total
 * into the subtotal.
 */
package com.ralvevex.app11092.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app11092.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.booking.bookingservice.isDiscounted
import com.ralvevex.app11092.recycler.adapter.booking.confirmdiscount.VioletBookingConfirmDiscountAdapter
import com.ralvevex.app11092.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11092.util.extension.isEmptyOrNullCollection
import com.ralvevex.app11092.util.extension.android.isVisible
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import timber.log.Timber

class VioletBookingConfirmFragment : BaseBookingConfirmFragment() {

    private val statusBar: View by view(R.id.status_bar)
    private val discountContainer: LinearLayout by view(R.id.container_discount)
    private val subtotalView: TextView by view(R.id.subtotal_price)
    private val recyclerDiscount: RecyclerView by view(R.id.recycler_discounts)
    private val totalView: TextView by view(R.id.total_price)

    /**
     * Created in initDiscountRecycler, so using it before onViewCreated has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var discountsAdapter: VioletBookingConfirmDiscountAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        initDiscountRecycler()
    }

    private fun initDiscountRecycler() {
        // Passing false for the third layout manager argument keeps the discount rows in
        // top-to-bottom order.
        recyclerDiscount.setHasFixedSize(true)
        recyclerDiscount.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        discountsAdapter = VioletBookingConfirmDiscountAdapter(menuController)
        recyclerDiscount.adapter = discountsAdapter
    }

    private fun showDiscountContainer() {
        // The container is made visible when the animation starts and scaled to 1 on both axes, so
        // calling this again when it is already shown changes nothing visible.
        discountContainer.animate()
            .withStartAction { discountContainer.setVisible(true) }
            .scaleX(1f)
            .scaleY(1f)
            .start()
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)

        val brandGradient = menuController.brandGradient
        // Only the confirm button takes the brand gradient here; the payment toggles use fixed
        // Violet colours.
        confirmBtn.background = substanceButtonBg(resources, brandGradient)
    }

    override fun initPaymentRecycler() {
        super.initPaymentRecycler()
        // context!! assumes the fragment is attached, which holds while the base is setting up the
        // payment list.
        val divider = ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet)
        paymentsRv.addItemDecoration(LineDividerItemDecorator(divider))
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // The total is shown only when the app config lists at least one available currency. With
        // null or an empty list it is hidden and its text is left untouched.
        totalPriceTv.setVisible(!menuController.appConfigStorage.availableCurrencies.isEmptyOrNullCollection())
        if (totalPriceTv.isVisible()) {
            totalPriceTv.text = presenter.getSubstanceTotalPrice()
        }
    }

    override fun selectCashButton() {
        // The selected button gets the green colour in its first two colour arguments and white in
        // the third. The unselected one gets white followed by the border colour twice, and
        // selectCreditCardButton mirrors this.
        val textColor = ContextCompat.getColor(context!!, R.color.violet_green)
        val borderColor = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)
        val textDefaultColor = Color.WHITE

        colorizeButtonComponentsBg(creditCardBtn, textDefaultColor, borderColor, borderColor)
        colorizeButtonComponentsBg(cashBtn, textColor, textColor, textDefaultColor)
    }

    override fun selectCreditCardButton() {
        val textColor = ContextCompat.getColor(context!!, R.color.violet_green)
        val borderColor = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)
        val textDefaultColor = Color.WHITE

        colorizeButtonComponentsBg(creditCardBtn, textColor, textColor, textDefaultColor)
        colorizeButtonComponentsBg(cashBtn, textDefaultColor, borderColor, borderColor)
    }

    override fun updateServices(calendarItem: CalendarItem) {
        // Does not call super, so the base update logic is skipped here.
        showDiscountContainer()
        // Must run before totalView is set: it copies the price currently in totalPriceTv, which
        // was filled in fillViews, so the subtotal shows the price before the change.
        subtotalView.text = totalPriceTv.text
        totalView.text = presenter.getSubstanceTotalPrice()
        // Only services that pass isDiscounted are listed. With none, the adapter gets an empty
        // list while the container stays shown.
        val discountedServices = calendarItem.services.filter { it.isDiscounted() }
        discountsAdapter.setData(discountedServices)
    }

    /**
     * Reuses the Substance payment panel rather than a Violet-specific one.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment =
            SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)

    override fun getLayoutRes() = R.layout.fragment_booking_confirm_violet

    companion object {

        val TAG: String = VioletBookingConfirmFragment::class.java.simpleName

        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): VioletBookingConfirmFragment {
            val fragment = VioletBookingConfirmFragment()
            val args = Bundle()
            // Uses the same argument keys as the Substance variant, so both fragments are built
            // with the same arguments.
            args.putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
            args.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            fragment.arguments = args
            return fragment
        }
    }
}
