/*
 * Checks only the password length, then either shows the error on one widget or clears it from
 * that widget. The branch is fixed by which optional views and colours were supplied at
 * construction.
 */
package com.ralvevex.app11092.util.validation

import android.graphics.PorterDuff
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.textfield.TextInputLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.toast.showErrorToast

/**
 * A password must have at least MIN_PASSWORD_LENGTH characters. Like EmailValidator, a failure is
 * shown on the first option available: layout error, error view, tinted background, or toast.
 */
class PasswordValidator @JvmOverloads constructor(private val passwordEdit: EditText,
                                                  private val passwordLayout: TextInputLayout? = null,
                                                  private val passwordErrorView: TextView? = null,
                                                  @ColorInt private val defaultStrokeColor: Int = 0,
                                                  @ColorInt private val errorStrokeColor: Int = 0) : BaseValidator {

    private val resources = passwordEdit.resources
    /**
     * A colour of 0 means "not supplied", so both colours must be non-zero and the field must have
     * a background. It is read on every check, because the background can change.
     */
    private val hasStrokeColors get() = passwordEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0

    override fun isValid(): Boolean {
        // Length counts every character with no trimming, so six spaces pass.
        return if (passwordEdit.text.length < MIN_PASSWORD_LENGTH) {
            val errorMsg = resources.getString(R.string.ERROR_PASSWORD_IS_INVALID)
            if (passwordLayout != null) {
                passwordLayout.error = errorMsg
            } else if (passwordErrorView != null) {
                passwordErrorView.setVisible(true)
                passwordErrorView.text = errorMsg
                // In the error-view branch, the stroke is tinted only when both colours are
                // supplied; otherwise, only the text view shows the error.
                if (hasStrokeColors) passwordEdit.colorizeBackgroundStroke(errorStrokeColor)
            } else if (hasStrokeColors) {
                // mutate() keeps the tint off other views that share the same background state.
                // The message goes into the hint, which is visible only while the field is empty.
                passwordEdit.background.mutate().setColorFilter(errorStrokeColor, PorterDuff.Mode.SRC_ATOP)
                passwordEdit.hint = errorMsg
                passwordEdit.setHintTextColor(errorStrokeColor)
            } else {
                showErrorToast(passwordEdit.context, R.string.ERROR_PASSWORD_IS_INVALID)
            }
            passwordEdit.requestFocus()
            false
        } else {
            // Each valid branch undoes its own error display; the toast branch has nothing to
            // undo.
            if (passwordLayout != null) {
                passwordLayout.error = null
            } else if (passwordErrorView != null) {
                passwordErrorView.setVisible(false)
                if (hasStrokeColors) passwordEdit.colorizeBackgroundStroke(defaultStrokeColor)
            } else if (hasStrokeColors) {
                passwordEdit.background.mutate().setColorFilter(defaultStrokeColor, PorterDuff.Mode.SRC_ATOP)
            }
            true
        }
    }

    companion object {
        const val MIN_PASSWORD_LENGTH = 6
    }
}
