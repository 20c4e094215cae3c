/*
 * Fails the check while the spinner still shows its prompt row, shows the error toast and moves
 * focus to the spinner.
 */
package com.ralvevex.app11092.util.validation

import android.widget.Spinner
import androidx.annotation.StringRes
import com.ralvevex.app11092.util.toast.showErrorToast

/**
 * For spinners wrapped in NothingSelectedSpinnerAdapter, whose row 0 is the "nothing selected"
 * prompt.
 */
class NothingSelectedSpinnerValidator(private val spinner: Spinner,
                                      @StringRes private val errorMsgId: Int) : BaseValidator {

    override fun isValid(): Boolean {
        // Using "<=" also rejects -1, the position a spinner reports when nothing is selected at
        // all.
        return if (spinner.selectedItemPosition <= NOTHING_SELECTED_POSITION) {
            showErrorToast(spinner.context, errorMsgId)
            spinner.requestFocus()
            false
        } else {
            true
        }
    }

    companion object {
        private const val NOTHING_SELECTED_POSITION = 0
    }
}
