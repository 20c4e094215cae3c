/*
 * Base for helpers that ask a Fragment for one kind of permission and later receive the matching
 * result; permissionHelper holds the request in flight between those two calls.
 */
package com.ralvevex.app11092.util.picker

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11092.util.permission.PermissionHelper

abstract class AbstractPermissionHelper {

    var permissionHelper: PermissionHelper? = null

    abstract fun requestPermission(fragment: Fragment,
                                   onPermissionGrantedListener: OnPermissionGrantedListener,
                                   @StringRes deniedPermissionMessageId: Int)

    abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
}
