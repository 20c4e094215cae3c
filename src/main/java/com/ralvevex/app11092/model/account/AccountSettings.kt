package com.ralvevex.app11092.model.account

import com.ralvevex.app11092.model.settings.AccountLanguage

/**
 * Per-device settings: notifications, language and the currency prices are shown in.
 */
data class AccountSettings(var showNotifications: Boolean = true,
                           @get:JvmName("language") var language: AccountLanguage? = null,
                           var currencyId: Int = 0) {
    fun getLanguage(): AccountLanguage? = language
}
