/*
 * Supplies CurrenciesManager to Dagger by passing shared preferences to the module's provide
 * method. get() pulls the preferences from the provider on every call. The static proxy method
 * takes them directly. Both paths reject a null result.
 */
package com.ralvevex.app11092.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11092.model.tool.CurrenciesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory
    implements Factory<CurrenciesManager> {
  private final CurrenciesModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory(CurrenciesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CurrenciesManager get() {
    // Nothing is cached here, so each call runs the module method again. A null return throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideCurrenciesManager$app_release(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory create(
      CurrenciesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /**
   * The sharedPreferencesProvider parameter is a plain SharedPreferences value, not a Provider.
   * The null check is the same as in get().
   */
  public static CurrenciesManager proxyProvideCurrenciesManager$app_release(
      CurrenciesModule instance, SharedPreferences sharedPreferencesProvider) {
    return Preconditions.checkNotNull(
        instance.provideCurrenciesManager$app_release(sharedPreferencesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
