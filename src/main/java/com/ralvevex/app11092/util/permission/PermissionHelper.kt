/*
 * Checks and requests a set of runtime permissions and reports the outcome through an optional
 * granted or denied listener. A caller builds one helper for one or more permissions and calls
 * attemptRequestPermissions from a Fragment or Activity. The host's permission result must then be
 * passed into onRequestPermissionsResult. When everything is already granted, the granted listener
 * fires at once and no request is made. The fixed REQUEST_CODE ties a result back to this helper,
 * so results with any other code are ignored.
 */
package com.ralvevex.app11092.util.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.util.toast.showErrorToast

class PermissionHelper {

    private val mPermissions: Array<String>
    private val mOnPermissionGrantedListener: OnPermissionGrantedListener?

    private val mOnPermissionDeniedListener: OnPermissionDeniedListener?

    constructor(permission: String, onPermissionGrantedListener: OnPermissionGrantedListener?,
                onPermissionDeniedListener: OnPermissionDeniedListener?) :
            this(arrayOf(permission), onPermissionGrantedListener, onPermissionDeniedListener)

    /**
     * Either listener may be null, in which case that outcome is simply not reported.
     */
    constructor(permissions: Array<String>, onPermissionGrantedListener: OnPermissionGrantedListener?,
                onPermissionDeniedListener: OnPermissionDeniedListener?) {
        mPermissions = permissions
        mOnPermissionGrantedListener = onPermissionGrantedListener
        mOnPermissionDeniedListener = onPermissionDeniedListener
    }

    fun attemptRequestPermissions(fragment: Fragment) {
        if (!arePermissionsGranted(fragment.context)) {
            // Asks for the whole array again, including permissions already held; the answer
            // arrives in the fragment's own result callback, not here.
            fragment.requestPermissions(mPermissions, REQUEST_CODE)
        } else {
            mOnPermissionGrantedListener?.onPermissionGranted()
        }
    }

    fun attemptRequestPermissions(activity: Activity) {
        if (!arePermissionsGranted(activity)) {
            ActivityCompat.requestPermissions(activity, mPermissions, REQUEST_CODE)
        } else {
            mOnPermissionGrantedListener?.onPermissionGranted()
        }
    }

    private fun arePermissionsGranted(context: Context?): Boolean {
        for (permission in mPermissions) {
            // A detached fragment gives a null context, which throws here; with an empty
            // permission array the loop never runs and true is returned.
            context ?: throw NullPointerException()
            if (ContextCompat.checkSelfPermission(context,
                            permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE) {
            if (allGranted(grantResults)) {
                mOnPermissionGrantedListener?.onPermissionGranted()
            } else {
                mOnPermissionDeniedListener?.onPermissionDenied()
            }
        }
    }

    private fun allGranted(grantResults: IntArray): Boolean {
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        // An empty result array counts as denied, so the denied listener fires, e.g. when the
        // request was cut short.
        return grantResults.isNotEmpty()
    }

    companion object {

        private const val REQUEST_CODE = 1000

        fun isPermissionGranted(context: Context, permission: String): Boolean =
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        /**
         * The returned listener keeps the given context and shows an error toast with textId on
         * each denial.
         */
        fun createToastOnDeniedListener(context: Context, @StringRes textId: Int): OnPermissionDeniedListener =
                object : OnPermissionDeniedListener {
                    override fun onPermissionDenied() {
                        showErrorToast(context, textId)
                    }
                }
    }
}
