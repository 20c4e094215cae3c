/*
 * Requires the checkbox to be checked. While it is unchecked, the given message shows in a
 * separate TextView, which is hidden again once it is checked. Failure also moves focus to the
 * checkbox.
 */
package com.ralvevex.app11092.util.validation

import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.StringRes
import com.ralvevex.app11092.util.extension.android.setVisible

class NotSelectedCheckboxValidator(private val cb: CheckBox,
                                   private val tvWithErrorMsg: TextView,
                                   @StringRes private val errorMsgId: Int): BaseValidator {

    override fun isValid(): Boolean {
        return if (!cb.isChecked) {
            with(tvWithErrorMsg) {
                setVisible(true)
                // The text is set on each failure, so the view needs no message set in advance.
                text = resources.getString(errorMsgId)
            }
            cb.requestFocus()
            false
        } else {
            tvWithErrorMsg.setVisible(false)
            true
        }
    }
}
