/*
 * Checks the email field with isValidEmail and reports failure through the first channel that is
 * available. The channels are, in order, the TextInputLayout error, the separate error TextView, a
 * tint on the field's own background, and finally an error toast. Passing undoes whichever of the
 * first three channels applies, and failure always focuses the field.
 */
package com.ralvevex.app11092.util.validation

import android.graphics.PorterDuff
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

/**
 * A zero value for either color turns off all stroke coloring, so both colors must be set for the
 * background channels to take part.
 */
class EmailValidator @JvmOverloads constructor(private val emailEdit: EditText,
                     private val emailLayout: TextInputLayout? = null,
                     private val emailErrorView: TextView? = null,
                     @ColorInt private val defaultStrokeColor: Int = 0,
                     @ColorInt private val errorStrokeColor: Int = 0): BaseValidator {
    private val resources = emailEdit.resources

    override fun isValid(): Boolean {
        return if (!isValidEmail(emailEdit.text.toString())) {
            if (emailLayout != null) {
                emailLayout.error = resources.getString(R.string.EMPTY_FIELD)
            } else if (emailErrorView != null) {
                emailErrorView.setVisible(true)
                emailErrorView.text = emailErrorView.resources.getString(R.string.EMPTY_FIELD)
                // With an error view, stroke coloring is only extra feedback, and the message
                // still shows when the colors are zero.
                if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                    emailEdit.colorizeBackgroundStroke(errorStrokeColor)
                }
            } else if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                // mutate() stops the filter from reaching other views that share this drawable's
                // state. The empty-field text goes into the hint, drawn in the error color.
                emailEdit.background.mutate().setColorFilter(errorStrokeColor, PorterDuff.Mode.SRC_ATOP)
                emailEdit.hint = emailEdit.resources.getString(R.string.EMPTY_FIELD)
                emailEdit.setHintTextColor(errorStrokeColor)
            } else {
                showErrorToast(emailEdit.context, R.string.EMPTY_FIELD)
            }
            emailEdit.requestFocus()
            false
        } else {
            // The checks run in the same order as the failure branch, so the channel that showed
            // the error is the one cleared.
            if (emailLayout != null) {
                emailLayout.error = null
            } else if (emailErrorView != null) {
                emailErrorView.setVisible(false)
                if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                    emailEdit.colorizeBackgroundStroke(defaultStrokeColor)
                }
            } else if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                emailEdit.background.mutate().setColorFilter(defaultStrokeColor, PorterDuff.Mode.SRC_ATOP)
            }
            true
        }
    }
}
