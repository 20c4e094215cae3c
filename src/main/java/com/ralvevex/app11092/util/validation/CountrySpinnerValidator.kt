/*
 * Fails when the spinner's selected position equals the placeholder position, showing an info
 * toast and focusing the spinner.
 */
package com.ralvevex.app11092.util.validation

import android.widget.Spinner
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.toast.ToastType
import com.ralvevex.app11092.util.toast.showToast

class CountrySpinnerValidator(private val countrySpinner: Spinner,
                              private val nothingSelectedId: Int): BaseValidator {

    override fun isValid(): Boolean {
        // nothingSelectedId is compared as a position, so a placeholder at index 0 needs 0 here.
        return if (countrySpinner.selectedItemPosition == nothingSelectedId) {
            showToast(countrySpinner.context, R.string.SELECT_YOUR_COUNTRY, ToastType.INFO)
            countrySpinner.requestFocus()
            false
        } else {
            true
        }
    }
}
