/*
 * Callback with no arguments, run once a permission is granted.
 */
package com.ralvevex.app11092.util.permission;

public interface OnPermissionGrantedListener {
    void onPermissionGranted();
}
