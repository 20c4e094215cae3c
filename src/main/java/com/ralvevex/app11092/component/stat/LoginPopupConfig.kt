package com.ralvevex.app11092.component.stat

import android.content.SharedPreferences

/**
 * Whether the login popup was already shown; BaseActivity clears the flag when it is destroyed.
 */
class LoginPopupConfig(private val sharedPreferences: SharedPreferences) {

    fun isPopupAlreadyShown(): Boolean = sharedPreferences.getBoolean(DIALOG_SHOWN_PREF, false)

    fun setDialogShown(isShown: Boolean) {
        sharedPreferences.edit().putBoolean(DIALOG_SHOWN_PREF, isShown).apply()
    }

    companion object {
        private const val DIALOG_SHOWN_PREF = "com.ralvevex.app11092::LOGIN_DIALOG_SHOWN_PREF"
    }
}
