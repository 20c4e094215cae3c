/*
 * A delivery-address container that uses the Blueberry delivery layout. When the base init calls
 * it, it marks the delivery-company label and the country, city, address and zip views as
 * mandatory in the red style.
 */
package com.ralvevex.app11092.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.showTextViewsAsMandatoryRed

class BlueberryDeliveryAddressContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseDeliveryAddressContainer(context, attrs, defStyleAttr) {

    override fun setMandatoryViews() {
        showTextViewsAsMandatoryRed(deliveryCompanyLabel, countryTv, cityTv, addressTv, zipCodeTv)
    }

    override fun getLayoutRes(): Int = R.layout.content_delivery_address_inputs_blueberry
}
