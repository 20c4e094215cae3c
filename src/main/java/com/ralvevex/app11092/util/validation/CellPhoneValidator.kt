/*
 * Checks a phone field's trimmed text with isValidCellPhone. On failure the message goes to the
 * TextInputLayout if one is given, otherwise to an error toast, and focus moves to the field.
 */
package com.ralvevex.app11092.util.validation

import android.widget.EditText
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.trimmedText
import com.ralvevex.app11092.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class CellPhoneValidator(private val phoneLayout: TextInputLayout?,
                         private val phoneEdit: EditText): BaseValidator {

    /**
     * Resolved once at construction, so it uses the resources active at that time.
     */
    private val errorMsg = phoneEdit.resources.getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)

    override fun isValid(): Boolean {
        return if (!isValidCellPhone(phoneEdit.trimmedText())) {
            if (phoneLayout != null) {
                phoneLayout.error = errorMsg
            } else {
                showErrorToast(phoneEdit.context, R.string.WRONG_PHONE_NUMBER_VALIDATION)
            }
            phoneEdit.requestFocus()
            false
        } else {
            phoneLayout?.error = null
            true
        }
    }
}
