/*
 * Hides the wrapped delivery-address container when run; it is the counterpart of
 * DeliveryAddressShowRunnable, which makes such a container visible.
 */
package com.ralvevex.app11092.fragment.shop.finalize

import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.view.deliveryaddress.BaseDeliveryAddressContainer

internal class DeliveryAddressHideRunnable(val container: BaseDeliveryAddressContainer) : Runnable {
    override fun run() {
        container.setVisible(false)
    }
}
