/*
 * Context helpers: a connectivity check and a cast of the context to a required interface.
 */
package com.ralvevex.app11092.util.extension.android

import android.content.Context
import android.net.ConnectivityManager

fun Context.isNetworkAvailable(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = manager.activeNetworkInfo
    // With no active network the info is null, so the result is false.
    return networkInfo != null && networkInfo.isConnected
}

fun <T> Context.castActivity(castType: Class<T>): T {
    return try {
        castType.cast(this)
    } catch (ex: ClassCastException) {
        throw ClassCastException("Activity $this must implement ${castType.simpleName}")
    }
}
