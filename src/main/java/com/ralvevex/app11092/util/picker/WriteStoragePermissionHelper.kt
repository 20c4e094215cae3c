/*
 * Asks for the write-external-storage permission on behalf of a fragment and shows a toast with
 * the given message when it is denied. requestPermission stores the helper it builds.
 * onRequestPermissionsResult passes the grant results to that helper and then drops it, so a
 * result that arrives with no pending request is ignored.
 */
package com.ralvevex.app11092.util.picker

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11092.util.permission.PermissionHelper

class WriteStoragePermissionHelper : AbstractPermissionHelper() {

    override fun requestPermission(fragment: Fragment, onPermissionGrantedListener: OnPermissionGrantedListener, @StringRes deniedPermissionMessageId: Int) {
        // The !! throws if the fragment has no context, which is the case when it is not attached.
        val context: Context = fragment.context!!
        val onPermissionDeniedListener =  PermissionHelper.createToastOnDeniedListener(context, deniedPermissionMessageId)
        val permissionHelper = PermissionHelper("android.permission.WRITE_EXTERNAL_STORAGE", onPermissionGrantedListener, onPermissionDeniedListener)
        this.permissionHelper = permissionHelper
        this.permissionHelper!!.attemptRequestPermissions(fragment)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        this.permissionHelper?.let { permissionHelper ->
            permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
            this.permissionHelper = null
        }
    }

}
