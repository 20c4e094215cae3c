package com.ralvevex.app11092.component

import com.ralvevex.app11092.model.account.acountmodel.Account

/**
 * The signed-in account and its token pair; AccountManagerModule keeps them in the shared preferences.
 */
interface AccountManager {
    fun storeToken(accessToken: String, refreshToken: String)
    fun isTokenExist(): Boolean
    fun restoreAccessToken(): String?
    fun restoreRefreshToken(): String
    fun setAccountUserName(firstName: String, lastName: String)
    fun setAccountEmail(email: String)
    fun setAccountPhoneNumber(phoneNumber: String)
    fun storeAccount(account: Account)
    fun isAccountExist(): Boolean
    fun restoreAccount(): Account?
    fun removeAccount()
}
