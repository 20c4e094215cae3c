/*
 * An address container without a delivery-company row. Its only override chooses the Substance
 * address-input layout.
 */
package com.ralvevex.app11092.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app11092.R

class SubstanceAddressContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseAddressContainer(context, attrs, defStyleAttr) {

    override fun getLayoutRes(): Int = R.layout.content_address_inputs_substance
}
