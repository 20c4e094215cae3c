/*
 * A payment panel whose newInstance fills the shared price arguments and whose confirm button is
 * tinted with the host's brand colour.
 */
package com.ralvevex.app11092.fragment.booking.confirm.paymentpanel

import android.widget.Button
import com.ralvevex.app11092.util.colorizeButtons

/**
 * The payment panel with a button in the brand colour.
 */
class BlueberryPaymentPanelFragment : BasePaymentPanelFragment() {

    /**
     * menuController is already set here, because the base calls this from onViewCreated, which
     * comes after onAttach.
     */
    override fun styleConfirmButton(button: Button) = colorizeButtons(menuController.brandColor, button)

    companion object {
        fun newInstance(totalPrice: Double, deposit: Double) = BlueberryPaymentPanelFragment().apply {
            arguments = getArgumentsBundle(totalPrice, deposit)
        }
    }
}
