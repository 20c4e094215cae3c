/*
 * Provides one shared MarketingPopupConfig built on the graph's SharedPreferences.
 */
package com.ralvevex.app11092.component.module

import android.content.SharedPreferences

import com.ralvevex.app11092.component.stat.MarketingPopupConfig

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class MarketingPopupConfigModule {

    /**
     * Shares its method name with the login popup provider; Dagger tells the two apart by their
     * return types.
     */
    @Provides
    @Singleton
    internal fun provideSharePopupConfig(sharedPreferences: SharedPreferences): MarketingPopupConfig {
        return MarketingPopupConfig(sharedPreferences)
    }
}
