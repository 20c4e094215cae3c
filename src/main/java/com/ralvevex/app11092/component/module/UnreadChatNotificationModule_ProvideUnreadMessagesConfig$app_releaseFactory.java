/*
 * Provides the UnreadMessagesConfig for the dependency graph. The module's
 * provideUnreadMessagesConfig$app_release builds it from a SharedPreferences instance. get takes
 * the preferences from its provider on every call and passes them on, and the factory itself keeps
 * no config. create wraps a module and a provider, and the static proxy takes preferences
 * directly.
 */
package com.ralvevex.app11092.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11092.component.stat.UnreadMessagesConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory implements Factory<UnreadMessagesConfig> {
  private final UnreadChatNotificationModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory(
      UnreadChatNotificationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UnreadMessagesConfig get() {
    return Preconditions.checkNotNull(
        module.provideUnreadMessagesConfig$app_release(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory create(
      UnreadChatNotificationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory(module, sharedPreferencesProvider);
  }

  public static UnreadMessagesConfig proxyProvideUnreadMessagesConfig$app_release(
      UnreadChatNotificationModule instance, SharedPreferences sharedPreferences) {
    // This follows the same null rule as get: a null config from the module raises a
    // NullPointerException with this message and never reaches callers.
    return Preconditions.checkNotNull(
        instance.provideUnreadMessagesConfig$app_release(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
