/*
 * Applies a brand color to any number of buttons. Circular progress buttons get indeterminate mode
 * and a filled style, while plain buttons get their background drawable tinted.
 */
package com.ralvevex.app11092.util

import android.widget.Button
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.view.cpb.CircularProgressButton

fun colorizeCircularButtons(brandColor: Int, vararg progressButtons: CircularProgressButton) {
    for (button in progressButtons) {
        button.setIndeterminateProgressMode(true)
        button.setFilledStyle(brandColor)
    }
}

fun colorizeButtons(brandColor: Int, vararg buttons: Button) {
    for (button in buttons) {
        button.background.colorizeDrawable(brandColor)
    }
}
