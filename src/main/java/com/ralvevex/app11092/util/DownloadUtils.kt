/*
 * The download runs only in the granted listener, which menuController.requestPermission triggers
 * through the PermissionHelper; on denial a toast is shown instead. The name becomes the
 * notification title and the file name in Downloads.
 */
package com.ralvevex.app11092.util

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11092.util.permission.PermissionHelper

/**
 * Downloads the file into the public Downloads folder through the system download manager, with
 * a notification, after asking for storage permission.
 */
fun downloadUrl(menuController: MenuController, displayName: String?, url: String?) {
    val activity = menuController.activity
    val onGranted = object : OnPermissionGrantedListener {
        override fun onPermissionGranted() {
            val uri = Uri.parse(url)
            // An empty displayName falls back to the last path segment, then to the whole url. For
            // example, "/files/report.pdf" becomes "report.pdf".
            val fileName = if (displayName.isNullOrEmpty()) uri.lastPathSegment ?: url else displayName
            val request = DownloadManager.Request(uri)
                    .setTitle(fileName)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            val downloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // The returned download id is dropped, so progress is shown only through the system
            // notification.
            downloadManager.enqueue(request)
        }
    }
    val onDenied = PermissionHelper.createToastOnDeniedListener(activity, R.string.PERMISSION_STORAGE)
    menuController.requestPermission(PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, onGranted, onDenied))
}
