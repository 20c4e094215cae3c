/*
 * Supplies NotificationHandler to Dagger by gathering six dependencies and handing them to the
 * module's provide method: the context, the account manager, the menu and app config stores, a
 * Gson instance and the unread-messages config. get() takes each one from its own provider on
 * every call. The static proxy method takes all six as ready values. Both paths reject a null
 * result with the same exception.
 */
package com.ralvevex.app11092.component.module;

import android.content.Context;

import com.ralvevex.app11092.component.AccountManager;
import com.ralvevex.app11092.component.AppConfigStorage;
import com.ralvevex.app11092.component.MenuConfigStorage;
import com.ralvevex.app11092.component.notification.NotificationHandler;
import com.ralvevex.app11092.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory
    implements Factory<NotificationHandler> {
  private final NotificationHandlerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<MenuConfigStorage> menuConfigStorageProvider;

  private final Provider<AppConfigStorage> appConfigStorageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  public NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(
      NotificationHandlerModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    // The constructor and create only store the providers; no provider is asked for a value until
    // get() runs.
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.menuConfigStorageProvider = menuConfigStorageProvider;
    this.appConfigStorageProvider = appConfigStorageProvider;
    this.gsonProvider = gsonProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
  }

  @Override
  public NotificationHandler get() {
    // Java evaluates the arguments left to right, so the providers are called in the order listed,
    // once each per call. No result is cached, so each get() builds a new handler through the
    // module unless the module itself reuses one. A null from the module throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideNotificationHandler$app_release(contextProvider.get(), accountManagerProvider.get(), menuConfigStorageProvider.get(), appConfigStorageProvider.get(), gsonProvider.get(), unreadMessagesConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes its arguments in the same order as the constructor and simply forwards them to it.
   */
  public static NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory create(
      NotificationHandlerModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    return new NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(module, contextProvider, accountManagerProvider, menuConfigStorageProvider, appConfigStorageProvider, gsonProvider, unreadMessagesConfigProvider);
  }

  /**
   * Used when the caller already has all six dependencies. Arguments go to the module in the same
   * order as in get(), with the same null check.
   */
  public static NotificationHandler proxyProvideNotificationHandler$app_release(
      NotificationHandlerModule instance, Context context, AccountManager accountManager,
      MenuConfigStorage menuConfigStorage, AppConfigStorage appConfigStorage, Gson gson,
      UnreadMessagesConfig unreadMessagesConfig) {
    return Preconditions.checkNotNull(
        instance.provideNotificationHandler$app_release(context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
