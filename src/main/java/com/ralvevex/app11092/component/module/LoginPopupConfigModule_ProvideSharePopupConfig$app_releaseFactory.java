/*
 * Supplies LoginPopupConfig to Dagger through the module method named provideSharePopupConfig,
 * passing it shared preferences. get() takes the preferences from the provider on every call. The
 * static proxy method takes them as an argument. Both paths reject a null result.
 */
package com.ralvevex.app11092.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11092.component.stat.LoginPopupConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory
    implements Factory<LoginPopupConfig> {
  private final LoginPopupConfigModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(
      LoginPopupConfigModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LoginPopupConfig get() {
    // No result is kept, so each call runs the module method again. A null return throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSharePopupConfig$app_release(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory create(
      LoginPopupConfigModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /**
   * The parameter called sharedPreferencesProvider is a plain SharedPreferences value, not a
   * Provider. The null check is the same as in get().
   */
  public static LoginPopupConfig proxyProvideSharePopupConfig$app_release(
      LoginPopupConfigModule instance, SharedPreferences sharedPreferencesProvider) {
    return Preconditions.checkNotNull(
        instance.provideSharePopupConfig$app_release(sharedPreferencesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
