/*
 * Compares the two password fields' raw text exactly, with no trimming, so a trailing space makes
 * them differ. A mismatch is reported on the layout or as a toast, and focus goes to the
 * confirmation field.
 */
package com.ralvevex.app11092.util.validation

import android.widget.EditText
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class ConfirmPasswordValidator(private val passwordLayout: TextInputLayout?,
                               private val passwordEdit: EditText,
                               private val confirmPasswordEdit: EditText): BaseValidator {
    private val resources = passwordEdit.resources

    override fun isValid(): Boolean {
        // Two empty fields count as equal and pass, so emptiness is not caught here.
        val isPasswordsEqual = passwordEdit.text.toString() == confirmPasswordEdit.text.toString()
        return if (isPasswordsEqual) {
            passwordLayout?.error = null
            true
        } else {
            if (passwordLayout != null) {
                passwordLayout.error = resources.getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            } else {
                showErrorToast(passwordEdit.context, R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            }
            confirmPasswordEdit.requestFocus()
            false
        }
    }
}
