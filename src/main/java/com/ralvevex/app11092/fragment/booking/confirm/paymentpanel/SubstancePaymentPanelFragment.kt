/*
 * A payment panel whose newInstance fills the shared price arguments and whose confirm button gets
 * a background built from the host's brand gradient.
 */
package com.ralvevex.app11092.fragment.booking.confirm.paymentpanel

import android.widget.Button
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg

/**
 * The payment panel with a button in the brand gradient.
 */
class SubstancePaymentPanelFragment : BasePaymentPanelFragment() {

    override fun styleConfirmButton(button: Button) {
        // The fragment's resources build a new background drawable each time the view is created.
        button.background = resources.substanceButtonBg(menuController.brandGradient)
    }

    companion object {
        fun newInstance(totalPrice: Double, deposit: Double) = SubstancePaymentPanelFragment().apply {
            arguments = getArgumentsBundle(totalPrice, deposit)
        }
    }
}
