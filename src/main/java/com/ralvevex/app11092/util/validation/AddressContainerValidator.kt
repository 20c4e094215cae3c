/*
 * Adapts a BaseAddressContainer to BaseValidator by returning its areInputsValid result.
 */
package com.ralvevex.app11092.util.validation

import com.ralvevex.app11092.view.deliveryaddress.BaseAddressContainer

class AddressContainerValidator(private val addressContainer: BaseAddressContainer): BaseValidator {

    override fun isValid(): Boolean {
        return addressContainer.areInputsValid()
    }
}
