/*
 * Supplies AccountManager instances to Dagger by taking shared preferences, the unread-messages
 * config and a Gson instance from their providers and passing them to the module's provide method.
 * The instance path, get(), asks each provider for a value on every call. The static proxy method
 * takes values the caller already holds. Both paths reject a null result.
 */
package com.ralvevex.app11092.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11092.component.AccountManager;
import com.ralvevex.app11092.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerModule_ProvideAccountManager$app_releaseFactory
    implements Factory<AccountManager> {
  private final AccountManagerModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  private final Provider<Gson> gsonProvider;

  public AccountManagerModule_ProvideAccountManager$app_releaseFactory(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccountManager get() {
    // Nothing is cached, so each call runs the module method again. If the method returns null,
    // Dagger's checkNotNull throws a NullPointerException with the message below instead of
    // handing null on.
    return Preconditions.checkNotNull(
        module.provideAccountManager$app_release(sharedPreferencesProvider.get(), unreadMessagesConfigProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccountManagerModule_ProvideAccountManager$app_releaseFactory create(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
      Provider<Gson> gsonProvider) {
    return new AccountManagerModule_ProvideAccountManager$app_releaseFactory(module, sharedPreferencesProvider, unreadMessagesConfigProvider, gsonProvider);
  }

  /**
   * Does the same null check as get(), for callers that already hold all three dependencies and
   * need no providers.
   */
  public static AccountManager proxyProvideAccountManager$app_release(
      AccountManagerModule instance, SharedPreferences sharedPreferences,
      UnreadMessagesConfig unreadMessagesConfig, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideAccountManager$app_release(sharedPreferences, unreadMessagesConfig, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
