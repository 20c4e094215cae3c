/*
 * Supplies the singleton AccountManager, which keeps the access token, refresh token and the
 * account in SharedPreferences. The account is stored as a Gson JSON string, and the field setters
 * read it, change it and write it back. removeAccount clears all three keys together and then
 * resets the unread chat counter and notifies the menu.
 */
package com.ralvevex.app11092.component.module

import android.content.SharedPreferences

import com.ralvevex.app11092.component.AccountManager
import com.ralvevex.app11092.component.stat.UnreadMessagesConfig
import com.ralvevex.app11092.model.account.acountmodel.Account
import com.ralvevex.app11092.model.eventbus.chat.UpdateMenuAdapterEvent
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.greenrobot.eventbus.EventBus

@Module
class AccountManagerModule {

    /**
     * Singleton scope makes every injected AccountManager share one object backed by the same
     * preferences.
     */
    @Provides
    @Singleton
    internal fun provideAccountManager(sharedPreferences: SharedPreferences,
                                       unreadMessagesConfig: UnreadMessagesConfig,
                                       gson: Gson): AccountManager {
        return object : AccountManager {

            /**
             * Both tokens go into one editor, so apply commits them together; apply updates memory
             * at once and writes to disk in the background.
             */
            override fun storeToken(accessToken: String, refreshToken: String) {
                sharedPreferences
                    .edit()
                    .putString(ACCESS_TOKEN_PREF, accessToken)
                    .putString(REFRESH_TOKEN_PREF, refreshToken)
                    .apply()
            }

            /**
             * Only the access token key is checked, so a refresh token on its own does not count
             * as logged in.
             */
            override fun isTokenExist(): Boolean {
                return sharedPreferences.contains(ACCESS_TOKEN_PREF)
            }

            override fun restoreAccessToken(): String? {
                val accessToken = sharedPreferences.getString(ACCESS_TOKEN_PREF, null)
                return accessToken
            }

            override fun restoreRefreshToken(): String {
                val refreshToken = sharedPreferences.getString(REFRESH_TOKEN_PREF, null)
                return refreshToken
            }

            /**
             * These setters read the stored account, change it and store it again; when no account
             * is stored they do nothing.
             */
            override fun setAccountUserName(firstName: String, lastName: String) {
                restoreAccount()?.let {
                    it.firstName = firstName
                    it.lastName = lastName
                    storeAccount(it)
                }
            }

            override fun setAccountEmail(email: String) {
                restoreAccount()?.let {
                    it.email = email
                    storeAccount(it)
                }
            }

            override fun setAccountPhoneNumber(phoneNumber: String) {
                restoreAccount()?.let {
                    it.phoneNumber = phoneNumber
                    storeAccount(it)
                }
            }

            override fun storeAccount(account: Account) {
                val accountJson = gson.toJson(account)
                sharedPreferences.edit().putString(ACCOUNT_PREF, accountJson).apply()
            }

            override fun isAccountExist(): Boolean {
                return sharedPreferences.contains(ACCOUNT_PREF)
            }

            /**
             * With no stored JSON the string is null, and Gson returns null for null input, so
             * callers get null rather than an exception.
             */
            override fun restoreAccount(): Account? {
                val accountJsonString = sharedPreferences.getString(ACCOUNT_PREF, null)
                return gson.fromJson(accountJsonString, Account::class.java)
            }

            /**
             * Removing all three keys in one editor keeps tokens and account from being cleared
             * separately.
             */
            override fun removeAccount() {
                sharedPreferences.edit()
                    .remove(ACCESS_TOKEN_PREF)
                    .remove(REFRESH_TOKEN_PREF)
                    .remove(ACCOUNT_PREF)
                    .apply()

                // Runs after the keys are removed; since apply updates memory first, any
                // subscriber to the event already sees the logged-out preferences.
                unreadMessagesConfig.clearUnreadCounter()
                EventBus.getDefault().post(UpdateMenuAdapterEvent())
            }
        }
    }

    /**
     * Keys share one prefix so they stay apart from other entries in the same SharedPreferences.
     */
    companion object {
        private const val ACCESS_TOKEN_PREF = "com.ralvevex.app11092::ACCESS_TOKEN_PREF"
        private const val REFRESH_TOKEN_PREF = "com.ralvevex.app11092::REFRESH_TOKEN_PREF"
        private const val ACCOUNT_PREF = "com.ralvevex.app11092::ACCOUNT_PREF"
    }
}
