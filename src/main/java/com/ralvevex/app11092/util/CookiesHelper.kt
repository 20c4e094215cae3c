/*
 * Removes all WebView cookies, choosing the API by platform level. From API 22, removeAllCookies
 * is followed by flush to persist the change. Older devices instead remove all and session cookies
 * between startSync and stopSync on the deprecated CookieSyncManager, then call sync.
 */
package com.ralvevex.app11092.util

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

@Suppress("DEPRECATION")
fun clearCookies(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        val cookieManager = CookieManager.getInstance()
        // A null callback means the removal result is not reported back.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    } else {
        CookieSyncManager.createInstance(context).let { cookieSyncManager ->
            cookieSyncManager.startSync()
            CookieManager.getInstance()!!.let { cookieManager ->
                cookieManager.removeAllCookie()
                cookieManager.removeSessionCookie()
                cookieSyncManager.stopSync()
                cookieSyncManager.sync()
            }
        }
    }
}
