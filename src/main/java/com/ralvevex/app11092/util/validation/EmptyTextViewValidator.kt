/*
 * Fails on empty text by setting the TextView's own error and focusing it. Whitespace counts as
 * content because the text is not trimmed.
 */
package com.ralvevex.app11092.util.validation

import android.widget.TextView
import androidx.annotation.StringRes

class EmptyTextViewValidator(private val tv: TextView,
                             @StringRes private val errorMsgId: Int): BaseValidator {
    /**
     * Looked up only on the first failure.
     */
    private val errorMsgString: String by lazy {
        tv.resources.getString(errorMsgId)
    }

    override fun isValid(): Boolean {
        return if (tv.text.isEmpty()) {
            tv.error = errorMsgString
            tv.requestFocus()
            false
        } else {
            true
        }
    }
}
