/*
 * Base for share executors: it builds a cancelable progress dialog at construction and links
 * cancelling that dialog to the Rx subscription that a subclass sets. Cancelling the dialog runs
 * onCancel, which calls cancel and unsubscribes. A subclass must assign subscription, normally in
 * share(), before isCancelled or cancel is called, or Kotlin throws for the unset lateinit
 * property.
 */
package com.ralvevex.app11092.executor

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface

import rx.Subscription

import timber.log.Timber

abstract class BaseShareExecutor(val context: Context) : ShareExecutor,
        DialogInterface.OnCancelListener {

    protected lateinit var progressDialog: ProgressDialog
    protected lateinit var subscription: Subscription

    init {
        initProgressDialog()
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(context, ProgressDialog.THEME_HOLO_DARK).apply {
            setCancelable(true)
            setOnCancelListener(this@BaseShareExecutor)
        }
    }

    override fun isCancelled(): Boolean {
        return subscription.isUnsubscribed
    }

    override fun cancel() {
        Timber.d("cancel")
        subscription.unsubscribe()
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        Timber.d("onCancel")
        cancel()
    }

    protected fun tryCloseProgress() {
        // Checking isShowing lets every path call this, even one where the dialog was never shown.
        if (progressDialog.isShowing)
            progressDialog.dismiss()
    }
}
