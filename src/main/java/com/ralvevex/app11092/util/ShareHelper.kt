/*
 * Chooses how to share a piece of content when the helper is built: image or video attachments
 * that have a non-empty file name get providers that build a ShareExecutor and need storage write
 * permission, while every other case shares plain text. share() asks for WRITE_EXTERNAL_STORAGE
 * through PermissionHelper when the chosen provider needs it, then gets an executor from the
 * provider and starts it. The hosting fragment has to pass permission results to
 * onRequestPermissionsResult, because the grant callback is what starts the share.
 * attemptCancelTask can only stop an executor that a previous share() call created.
 */
package com.ralvevex.app11092.util

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.R
import com.ralvevex.app11092.component.network.repository.FileRepository
import com.ralvevex.app11092.executor.ShareExecutor
import com.ralvevex.app11092.executor.ShareImageExecutor
import com.ralvevex.app11092.executor.ShareVideoExecutor
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.model.settings.ShareConfig
import com.ralvevex.app11092.model.settings.appbrand.AppBrand
import com.ralvevex.app11092.model.settings.appbrand.localWatermark
import com.ralvevex.app11092.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11092.util.permission.PermissionHelper
import java.io.File
import rx.Observable
import rx.schedulers.Schedulers
import timber.log.Timber

class ShareHelper(private val fragment: Fragment,
                  shareText: String,
                  attachment: ServerAttachment?,
                  requestManager: FileRepository?,
                  appBrand: AppBrand) {

    /**
     * Throws at construction if the fragment is not attached to a context.
     */
    private val context = fragment.context!!
    private var shareTaskProvider: ShareTaskProvider? = null
    private var permissionHelper: PermissionHelper? = null
    private var shareExecutor: ShareExecutor? = null

    companion object {
        /**
         * Replaces every occurrence of replaceableKey in feedPattern with feedId, so key "KEY",
         * pattern "a/KEY" and feedId "7" give "a/7"; a null key or null pattern falls back to
         * shareConfig.app.
         */
        fun getFeedShareLink(shareConfig: ShareConfig, feedId: String) =
                if (shareConfig.replaceableKey == null) {
                    shareConfig.app
                } else {
                    shareConfig.feedPattern?.replace(shareConfig.replaceableKey, feedId)
                            ?: shareConfig.app
                }
    }

    init {
        // A null attachment, an empty file name or an attachment type other than VIDEO or IMAGE
        // all fall through to text sharing.
        shareTaskProvider = if (attachment != null && !(attachment.fileName.isNullOrEmpty())) {
            when (attachment.type) {
                // A VIDEO attachment requires a non-null requestManager, otherwise this throws.
                ServerAttachmentType.VIDEO -> VideoShareTaskProvider(context, requestManager!!, attachment.fileName!!, shareText)
                ServerAttachmentType.IMAGE -> ImageShareTaskProvider(context, appBrand, attachment.fileName!!, shareText)
                else -> TextShareTaskProvider(context, shareText)
            }
        } else {
            TextShareTaskProvider(context, shareText)
        }
    }

    /**
     * The executor is kept in a field so attemptCancelTask can reach it later; the text provider
     * returns null, so nothing is stored or started here for text.
     */
    private fun executeShare() {
        Timber.d("executeWatermarkShare")
        shareExecutor = shareTaskProvider!!.provide()
        shareExecutor?.share()
    }


    fun share() {
        Timber.d("attemptImageShare")
        // Providers that need storage defer executeShare until the permission is granted; a denial
        // only shows a toast.
        if (shareTaskProvider!!.needExternalStorage()) {
            val listener: OnPermissionGrantedListener = object : OnPermissionGrantedListener {
                override fun onPermissionGranted() {
                    executeShare()
                }
            }
            val deniedListener = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_STORAGE_TO_SHARE)
            // Kept in a field so onRequestPermissionsResult can route the system's answer to the
            // helper that made the request.
            permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, listener, deniedListener)
            permissionHelper!!.attemptRequestPermissions(fragment)
        } else {
            Timber.d("attemptImageShare, permission granted, execute sharing")
            executeShare()
        }
    }

    /**
     * Ignored until share() has created a permission helper.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    fun attemptCancelTask() {
        // Skips cancel when no executor exists yet or it is already cancelled.
        if (shareExecutor != null && !shareExecutor!!.isCancelled()) {
            shareExecutor?.cancel()
        }
    }

    interface ShareTaskProvider {
        fun provide(): ShareExecutor?
        fun needExternalStorage(): Boolean
    }

    private class TextShareTaskProvider(private val context: Context,
                                        private val shareText: String) : ShareTaskProvider {

        /**
         * Starts the text share intent on the IO scheduler and returns null, so there is no
         * executor to cancel.
         */
        override fun provide(): ShareExecutor? {
            Observable.fromCallable { startShareTextIntent(context, shareText) }
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            return null
        }

        override fun needExternalStorage() = false
    }

    private class VideoShareTaskProvider(private val context: Context,
                                         private val requestManager: FileRepository,
                                         private val shareVideoName: String,
                                         private val shareText: String) : ShareTaskProvider {

        override fun provide(): ShareExecutor? {
            // An empty name yields null, which makes executeShare do nothing.
            return if (shareVideoName.isNotEmpty()) {
                ShareVideoExecutor(context, shareVideoName, shareText, requestManager)
            } else {
                null
            }
        }

        override fun needExternalStorage() = true
    }

    private class ImageShareTaskProvider(private val context: Context,
                                         private val appBrand: AppBrand,
                                         private val shareImageName: String,
                                         private val shareText: String) : ShareTaskProvider {

        /**
         * Returns the locally stored watermark only when the brand defines one, a local path
         * resolves and that file exists; otherwise null is passed on to ShareImageExecutor.
         */
        private fun getLogoFile(): File? {
            val brandWatermark = localWatermark(appBrand, context)
            return if (appBrand.watermark.isNullOrEmpty() || brandWatermark.isNullOrEmpty() || !File(brandWatermark).exists()) {
                Timber.d("getLogoFile, null, use drawable")
                null
            } else {
                Timber.d("getLogoFile, return local file")
                File(brandWatermark)
            }
        }

        override fun provide(): ShareExecutor? {
            return if (shareImageName.isNotEmpty()) {
                ShareImageExecutor(context, shareText, shareImageName, getLogoFile())
            } else {
                null
            }
        }

        override fun needExternalStorage() = true
    }

}
