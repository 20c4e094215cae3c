/*
 * Supplies MarketingPopupConfig to Dagger through the module method named provideSharePopupConfig,
 * which receives shared preferences. The provider path fetches the preferences on each get() call.
 * The static proxy path takes them ready-made. Both paths throw instead of returning null.
 */
package com.ralvevex.app11092.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11092.component.stat.MarketingPopupConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory implements Factory<MarketingPopupConfig> {
  private final MarketingPopupConfigModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(MarketingPopupConfigModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public MarketingPopupConfig get() {
    // Nothing is cached between calls, so each request runs the module method again. A null return
    // throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSharePopupConfig$app_release(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory create(
      MarketingPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /**
   * Here sharedPreferencesProvider names a SharedPreferences value, not a Provider. This path
   * applies the same null check as get().
   */
  public static MarketingPopupConfig proxyProvideSharePopupConfig$app_release(
      MarketingPopupConfigModule instance, SharedPreferences sharedPreferencesProvider) {
    return Preconditions.checkNotNull(
        instance.provideSharePopupConfig$app_release(sharedPreferencesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
