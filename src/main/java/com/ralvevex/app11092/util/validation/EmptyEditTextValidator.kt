/*
 * Fails when the field's trimmed text is empty, so input of only whitespace fails too. The message
 * goes to the layout error or a toast, and focus moves to the field. Passing clears the layout
 * error.
 */
package com.ralvevex.app11092.util.validation

import android.widget.EditText
import androidx.annotation.StringRes
import com.ralvevex.app11092.util.extension.android.trimmedText
import com.ralvevex.app11092.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class EmptyEditTextValidator(private val editLayout: TextInputLayout? = null,
                             private val editText: EditText,
                             @StringRes private val errorMsgId: Int): BaseValidator {

    override fun isValid(): Boolean {
        return if (editText.trimmedText().isEmpty()) {
            if (editLayout != null) {
                editLayout.error = editLayout.resources.getString(errorMsgId)
            } else {
                showErrorToast(editText.context, errorMsgId)
            }
            editText.requestFocus()
            false
        } else {
            // Clearing here removes an error left by an earlier failed check.
            editLayout?.error = null
            true
        }
    }
}
