/*
 * A delivery-address container that marks the same five views as mandatory in the black style as
 * the Substance variant. It differs only in using the Violet delivery layout.
 */
package com.ralvevex.app11092.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.showTextViewsAsMandatoryBlack

class VioletDeliveryAddressContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseDeliveryAddressContainer(context, attrs, defStyleAttr) {

    override fun setMandatoryViews() {
        showTextViewsAsMandatoryBlack(deliveryCompanyLabel, countryTv, cityTv, addressTv, zipCodeTv)
    }

    override fun getLayoutRes(): Int = R.layout.content_delivery_address_inputs_violet
}
