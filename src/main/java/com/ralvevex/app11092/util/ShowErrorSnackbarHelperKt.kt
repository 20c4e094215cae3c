/*
 * Shows an indefinite snackbar with white text and a white "try again" action that runs the given
 * click listener. The message comes from errorId first, then a non-empty errorMsg, then a generic
 * internal-error string. On its first pre-draw the snackbar's CoordinatorLayout behavior is
 * cleared, removing the swipe-to-dismiss handling that behavior provides.
 */
package com.ralvevex.app11092.util

import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ralvevex.app11092.R
import com.google.android.material.snackbar.Snackbar

fun showSnackbar(
        view: View,
        @StringRes errorId: Int?,
        errorMsg: String?,
        onClickListener: (View) -> Unit
) {
    var message: String

    val context = view.context
    // With errorId null and errorMsg "", the generic server error string is shown.
    message = if (errorId != null) {
        context.getString(errorId)
    } else {
        if (errorMsg.isNullOrEmpty()) {
            context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
        } else {
            errorMsg
        }
    }

    val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
            .setActionTextColor(Color.WHITE)
    snackbar.setAction(R.string.TRY_AGAIN, onClickListener)
    snackbar.view
            .findViewById<TextView>(R.id.snackbar_text)
            .setTextColor(Color.WHITE)
    snackbar.show()
    snackbar.view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removed right away so the behavior is cleared only once; returning true lets the
            // draw go ahead.
            snackbar.view.viewTreeObserver.removeOnPreDrawListener(this)
            if (snackbar.view.layoutParams is CoordinatorLayout.LayoutParams) {
                (snackbar.view.layoutParams as CoordinatorLayout.LayoutParams).behavior = null
            }
            return true
        }
    })
}
