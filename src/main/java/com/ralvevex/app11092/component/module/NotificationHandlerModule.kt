/*
 * Builds the single NotificationHandler for the Dagger graph from the application context, account
 * manager, menu and app config storage, Gson and unread-message settings, all of which Dagger must
 * supply from other modules.
 */
package com.ralvevex.app11092.component.module

import android.content.Context
import com.ralvevex.app11092.component.AccountManager
import com.ralvevex.app11092.component.AppConfigStorage
import com.ralvevex.app11092.component.MenuConfigStorage
import com.ralvevex.app11092.component.notification.NotificationHandler
import com.ralvevex.app11092.component.stat.UnreadMessagesConfig
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NotificationHandlerModule {

    @Provides
    @Singleton
    internal fun provideNotificationHandler(context: Context,
                                            accountManager: AccountManager,
                                            menuConfigStorage: MenuConfigStorage,
                                            appConfigStorage: AppConfigStorage,
                                            gson: Gson,
                                            unreadMessagesConfig: UnreadMessagesConfig
    ): NotificationHandler {
        // Arguments go in the constructor's order; Dagger only matches the provider's parameters
        // by type.
        return NotificationHandler(context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig)
    }
}
