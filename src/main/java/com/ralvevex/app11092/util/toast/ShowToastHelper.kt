/*
 * Shows styled toasts through the Toasty library. The String overload checks the length and picks
 * a Toasty style by ToastType. The resource overload resolves the string and hands off to it.
 * showErrorToast chooses where its message comes from before handing off.
 */
package com.ralvevex.app11092.util.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.ralvevex.app11092.R
import es.dmoral.toasty.Toasty

@JvmOverloads
fun showToast(context: Context, message: String, toastType: ToastType, length: Int = Toast.LENGTH_SHORT) {
    // Only the two platform constants pass; any other value, such as a millisecond count, throws
    // before anything is shown.
    if (length != Toast.LENGTH_SHORT && length != Toast.LENGTH_LONG) {
        throw IllegalArgumentException("Toast length not support")
    }
    when (toastType) {
        ToastType.ERROR -> {
            // The trailing true asks Toasty to draw its type icon, while the SIMPLE branch calls
            // normal without it.
            Toasty.error(context, message, length, true).show()
        }
        ToastType.SUCCESS -> {
            Toasty.success(context, message, length, true).show()
        }
        ToastType.INFO -> {
            Toasty.info(context, message, length, true).show()
        }
        ToastType.SIMPLE -> {
            Toasty.normal(context, message, length).show()
        }
    }
}

@JvmOverloads
fun showToast(context: Context, @StringRes messageId: Int, toastType: ToastType,
        length: Int = Toast.LENGTH_SHORT) {
    showToast(context, context.getString(messageId), toastType, length)
}

@JvmOverloads
fun showErrorToast(context: Context, @StringRes errorId: Int? = null,
        errorMsg: String? = null) {
    // A resource id wins over errorMsg, and with both null the generic internal server error
    // string is used.
    if (errorId != null) {
        // This path skips the stopped-application check below, which only compares text.
        showToast(context, errorId, ToastType.ERROR)
    } else {
        val message = errorMsg ?: context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)

        // The "application is stopped" error is never shown as a toast
        if (message != "ERROR_APPLICATION_IS_STOPPED") {
            showToast(context, message, ToastType.ERROR)
        }
    }
}
