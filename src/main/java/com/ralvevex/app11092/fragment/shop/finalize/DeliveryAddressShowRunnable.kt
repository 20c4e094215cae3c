/*
 * Shows the wrapped delivery-address container when run; it is the counterpart of
 * DeliveryAddressHideRunnable, which hides such a container again.
 */
package com.ralvevex.app11092.fragment.shop.finalize

import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.view.deliveryaddress.BaseDeliveryAddressContainer

internal class DeliveryAddressShowRunnable(val container: BaseDeliveryAddressContainer) : Runnable {
    override fun run() {
        container.setVisible(true)
    }
}
