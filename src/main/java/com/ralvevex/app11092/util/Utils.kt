package com.ralvevex.app11092.util

import android.content.res.ColorStateList
import android.graphics.Color
import com.google.android.material.textfield.TextInputLayout

object Utils {

    @JvmStatic
    fun isEmptyOrNullString(text: String?): Boolean = text.isNullOrEmpty()

    /**
     * Greys the hint shown while the field is empty and unfocused.
     */
    @JvmStatic
    fun setInputTextLayoutGrey(layout: TextInputLayout) {
        layout.defaultHintTextColor = ColorStateList.valueOf(Color.GRAY)
    }
}
