/*
 * Fills the account manager and notification handler fields of a ChatService that already exists,
 * taking each value from its Provider at the moment of injection. injectMembers reads both
 * providers and passes each value to a static setter that assigns the field directly. The fields
 * must therefore be reachable from this package. The setters can also be called alone to set one
 * field.
 */
package com.ralvevex.app11092.service;

import com.ralvevex.app11092.component.AccountManager;
import com.ralvevex.app11092.component.notification.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the account manager and notification handler fields on an existing ChatService.
 */
public final class ChatService_MembersInjector implements MembersInjector<ChatService> {
    private final Provider<AccountManager> mAccountManagerProvider;

    private final Provider<NotificationHandler> mNotificationHandlerProvider;

    public ChatService_MembersInjector(Provider<AccountManager> mAccountManagerProvider, Provider<NotificationHandler> mNotificationHandlerProvider) {
        this.mAccountManagerProvider = mAccountManagerProvider;
        this.mNotificationHandlerProvider = mNotificationHandlerProvider;
    }

    public static MembersInjector<ChatService> create(Provider<AccountManager> mAccountManagerProvider, Provider<NotificationHandler> mNotificationHandlerProvider) {
        return new ChatService_MembersInjector(mAccountManagerProvider, mNotificationHandlerProvider);
    }

    @Override
    public void injectMembers(ChatService instance) {
        // Each call asks the providers again, so repeated injection gets whatever they return
        // then; the account manager is set before the notification handler.
        injectMAccountManager(instance, mAccountManagerProvider.get());
        injectMNotificationHandler(instance, mNotificationHandlerProvider.get());
    }

    public static void injectMAccountManager(ChatService instance, AccountManager mAccountManager) {
        instance.mAccountManager = mAccountManager;
    }

    public static void injectMNotificationHandler(ChatService instance, NotificationHandler mNotificationHandler) {
        instance.mNotificationHandler = mNotificationHandler;
    }
}
