package com.ralvevex.app11092.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

private const val PREFS_NAME = "unique_device_identifier"
private const val KEY_DEVICE_ID = "device_id"

/**
 * The device's ANDROID_ID; where there is none, a random id made on the first call and kept in
 * the app's preferences, so the same id comes back on every call.
 */
@SuppressLint("HardwareIds")
fun getDeviceId(context: Context): String {
    val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    if (!androidId.isNullOrEmpty()) return androidId
    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    return prefs.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
        prefs.edit().putString(KEY_DEVICE_ID, it).apply()
    }
}

@JvmName("contextDeviceId")
fun Context.getDeviceId(): String = getDeviceId(this)
