/*
 * Requests the camera permission for a fragment and shows the given message as an error toast when
 * it is refused.
 */
package com.ralvevex.app11092.util.picker

import android.Manifest
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11092.util.permission.PermissionHelper

class CameraPermissionHelper : AbstractPermissionHelper() {

    override fun requestPermission(fragment: Fragment,
                                   onPermissionGrantedListener: OnPermissionGrantedListener,
                                   @StringRes deniedPermissionMessageId: Int) {
        // Throws if the fragment is detached, since the toast listener needs a context.
        val context = fragment.context!!
        val onPermissionDeniedListener = PermissionHelper.createToastOnDeniedListener(context,
                deniedPermissionMessageId)
        // A new helper replaces any earlier one, so only the latest request's result is routed.
        permissionHelper = PermissionHelper(Manifest.permission.CAMERA, onPermissionGrantedListener,
                onPermissionDeniedListener)
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            // Cleared after one forward, whatever the request code, so later results are ignored
            // until requestPermission runs again.
            permissionHelper = null
        }
    }
}
