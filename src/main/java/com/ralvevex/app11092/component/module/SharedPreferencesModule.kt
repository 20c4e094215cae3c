/*
 * Exposes the app-wide default SharedPreferences as one injectable singleton. Other modules, such
 * as the unread-messages config, take it as their preferences source.
 */
package com.ralvevex.app11092.component.module

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SharedPreferencesModule {

    @Provides
    @Singleton
    internal fun provideSharedPreferences(application: Application): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(application)
    }
}
