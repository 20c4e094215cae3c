/*
 * Base for address containers that add a delivery-company row. It looks up that row's label and
 * name views, mirrors the delivery property into the name view and registers a validator for that
 * view. During construction it asks each subclass to mark its mandatory fields.
 */
package com.ralvevex.app11092.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.validation.EmptyTextViewValidator

abstract class BaseDeliveryAddressContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseAddressContainer(context, attrs, defStyleAttr) {

    protected val deliveryCompanyLabel: TextView by view(R.id.delivery_company_label)

    protected val deliveryCompanyNameTv: TextView by view(R.id.delivery_company_name)

    /**
     * The setter writes the text before storing the field, and a null value leaves the name view
     * empty.
     */
    var delivery: String? = null
        set(value) {
            deliveryCompanyNameTv.text = value
            field = value
        }

    init {
        // This runs while the base class is being built, before any subclass property
        // initializers. Overrides may therefore touch only views inherited from base classes, as
        // the shown overrides do.
        setMandatoryViews()

        validationHelper.add(EmptyTextViewValidator(deliveryCompanyNameTv, R.string.SELECT_YOUR_DELIVERY))
    }

    abstract fun setMandatoryViews()

    fun setOnDeliveryClickListener(deliveryListener: () -> Unit) {
        // The clicked view is dropped, and each call replaces the previous listener.
        deliveryCompanyNameTv.setOnClickListener { deliveryListener() }
    }
}
