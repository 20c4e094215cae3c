/*
 * Shows a bottom sheet with two choices, the total price and the deposit, each labelled in the
 * host's currency, and reports the chosen one through a listener. onAttach takes the
 * MenuController from the host activity. onViewCreated then reads both prices from the arguments,
 * passes the confirm button to the subclass for styling and wires its click. The arguments must
 * come from getArgumentsBundle before the view is created, because both values are read through
 * arguments!!.
 */
package com.ralvevex.app11092.fragment.booking.confirm.paymentpanel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.formatPrice

/**
 * Card payment of a booking from the bottom: the full price or the deposit; the confirm button
 * tells the listener which (isFull).
 */
abstract class BasePaymentPanelFragment : BottomSheetDialogFragment() {

    /**
     * Set in onAttach, so it is ready in onViewCreated and in styleConfirmButton, which is only
     * called from there.
     */
    protected lateinit var menuController: MenuController
    /**
     * Assigned in onViewCreated just before styleConfirmButton receives it, so reading it earlier
     * throws.
     */
    protected lateinit var confirmButton: Button
    private var listener: OnConfirmButtonClickListener? = null

    /**
     * Can be set before or after the view exists, because the click handler reads the field at
     * click time. With no listener, a click does nothing.
     */
    fun setOnConfirmButtonClickListener(listener: OnConfirmButtonClickListener) {
        this.listener = listener
    }

    /**
     * Styles the confirm button in the template's way.
     */
    protected abstract fun styleConfirmButton(button: Button)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_payment_panel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currency = menuController.currency
        val fullButton = view.findViewById<RadioButton>(R.id.payment_full_rb)
        // getDouble gives 0.0 for a missing key, so a bundle without a price shows a zero price
        // rather than failing.
        fullButton.text = getString(R.string.PAY_FULL_PRICE, formatPrice(currency, arguments!!.getDouble(EXTRA_TOTAL_PRICE)))
        view.findViewById<RadioButton>(R.id.payment_deposit_rb).text =
                getString(R.string.PAY_DEPOSIT, formatPrice(currency, arguments!!.getDouble(EXTRA_DEPOSIT)))
        confirmButton = view.findViewById(R.id.payment_confirm_btn)
        styleConfirmButton(confirmButton)
        // The listener gets false whenever the full-price button is not checked, including when
        // nothing was chosen. So false means the deposit.
        confirmButton.setOnClickListener { listener?.onConfirmButtonClicked(fullButton.isChecked) }
    }

    interface OnConfirmButtonClickListener {
        fun onConfirmButtonClicked(isFull: Boolean)
    }

    companion object {
        val TAG: String = BasePaymentPanelFragment::class.java.simpleName
        private const val EXTRA_TOTAL_PRICE = "EXTRA_TOTAL_PRICE"
        private const val EXTRA_DEPOSIT = "EXTRA_DEPOSIT"

        /**
         * Each subclass's newInstance uses this bundle. The keys are private, so this is the only
         * way to fill the two prices.
         */
        fun getArgumentsBundle(totalPrice: Double, deposit: Double) = Bundle().apply {
            putDouble(EXTRA_TOTAL_PRICE, totalPrice)
            putDouble(EXTRA_DEPOSIT, deposit)
        }
    }
}
