package com.ralvevex.app11092.util.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * The receiver forms of showToast and showErrorToast that Kotlin screens call on a Context.
 */
fun Context.showToast(@StringRes messageId: Int, toastType: ToastType, length: Int = Toast.LENGTH_SHORT) =
        showToast(this, messageId, toastType, length)

fun Context.showErrorToast(@StringRes errorId: Int? = null, errorMsg: String? = null) =
        showErrorToast(this, errorId, errorMsg)
