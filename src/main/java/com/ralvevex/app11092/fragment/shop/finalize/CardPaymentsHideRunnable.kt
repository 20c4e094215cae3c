/*
 * Hides the wrapped view when run, turning that single step into a Runnable that can be handed on.
 */
package com.ralvevex.app11092.fragment.shop.finalize

import android.view.View

import com.ralvevex.app11092.util.extension.android.setVisible

internal class CardPaymentsHideRunnable(val view: View) : Runnable {
    override fun run() {
        view.setVisible(false)
    }
}
