/*
 * Finishes a purchase or booking by going to the home page, attempting the rate dialog and showing
 * a long success toast. Only a purchase clears the product cart first.
 */
package com.ralvevex.app11092.activity.menu

import android.widget.Toast
import androidx.annotation.StringRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.toast.ToastType
import com.ralvevex.app11092.util.toast.showToast

object PaymentCompletionHelper {

    fun onPurchaseCompleted(menuController: MenuController) {
        menuController.productCartManager.clear()
        goHomeWithMessage(menuController, R.string.PURCHASE_COMPLETED)
    }

    fun onBookingCompleted(menuController: MenuController) {
        goHomeWithMessage(menuController, R.string.BOOKING_CONFIRMED)
    }

    /**
     * The order is fixed: home page first, then the rate-dialog attempt, then the toast with the
     * given string resource on the controller's activity.
     */
    private fun goHomeWithMessage(menuController: MenuController, @StringRes messageRes: Int) {
        val navController = menuController.navigationController
        navController.goHomePage()
        navController.attemptShowRateDialog()
        showToast(menuController.activity, messageRes, ToastType.SUCCESS, Toast.LENGTH_LONG)
    }
}
