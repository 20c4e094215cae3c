/*
 * Provides one shared CurrenciesManager, built on the graph's SharedPreferences.
 */
package com.ralvevex.app11092.component.module

import android.content.SharedPreferences

import com.ralvevex.app11092.model.tool.CurrenciesManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class CurrenciesModule {

    @Provides
    @Singleton
    internal fun provideCurrenciesManager(sharedPreferences: SharedPreferences): CurrenciesManager {
        return CurrenciesManager(sharedPreferences)
    }
}
