/*
 * Callback with no arguments, run when a permission is refused.
 */
package com.ralvevex.app11092.util.permission;

public interface OnPermissionDeniedListener {
    void onPermissionDenied();
}
