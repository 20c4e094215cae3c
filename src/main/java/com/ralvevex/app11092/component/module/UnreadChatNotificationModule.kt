/*
 * Provides one UnreadMessagesConfig backed by the injected default SharedPreferences. Every
 * consumer shares that singleton and the same stored preference state.
 */
package com.ralvevex.app11092.component.module

import android.content.SharedPreferences
import com.ralvevex.app11092.component.stat.UnreadMessagesConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UnreadChatNotificationModule {

    @Provides
    @Singleton
    internal fun provideUnreadMessagesConfig(sharedPreferences: SharedPreferences): UnreadMessagesConfig {
        return UnreadMessagesConfig(sharedPreferences)
    }
}
