/*
 * Supplies the singleton AppIdStorage, which keeps one app id in SharedPreferences, and reports
 * whether it was ever stored.
 */
package com.ralvevex.app11092.component.module

import android.content.SharedPreferences

import com.ralvevex.app11092.AppIdStorage

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppIdStorageModule {
    @Provides
    @Singleton
    internal fun provideAppIdStorage(sharedPreferences: SharedPreferences): AppIdStorage {
        return object : AppIdStorage {
            // Falls back to the built-in app id while none is stored
            override fun getAppId(): Int {
                    return if (sharedPreferences.contains(APP_ID_PREF)) sharedPreferences.getInt(APP_ID_PREF, 11092) else 11092
                }

            override fun isStored(): Boolean {
                    return sharedPreferences.contains(APP_ID_PREF)
                }

            /**
             * Once this runs, isStored returns true and getAppId returns this value instead of the
             * fallback; a second call overwrites the first.
             */
            override fun store(appId: Int) {
                sharedPreferences.edit().putInt(APP_ID_PREF, appId).apply()
            }
        }
    }

    companion object {
        private const val APP_ID_PREF = "com.ralvevex.app11092::APP_ID_PREF"
    }
}
