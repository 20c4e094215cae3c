/*
 * Supplies AppConfigStorage to Dagger by passing shared preferences, a Gson instance and the
 * CurrenciesManager to the module's provide method. get() takes each argument fresh from its
 * provider on every call, in the order shown. The static proxy method takes ready values instead.
 * Both paths turn a null result into an exception.
 */
package com.ralvevex.app11092.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11092.component.AppConfigStorage;
import com.ralvevex.app11092.model.tool.CurrenciesManager;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory
    implements Factory<AppConfigStorage> {
  private final AppConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CurrenciesManager> currenciesManagerProvider;

  public AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.currenciesManagerProvider = currenciesManagerProvider;
  }

  @Override
  public AppConfigStorage get() {
    // Nothing is kept between calls, so each get() builds its result again through the module. A
    // null from the module throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAppConfigStorage$app_release(sharedPreferencesProvider.get(), gsonProvider.get(), currenciesManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory create(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    return new AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(module, sharedPreferencesProvider, gsonProvider, currenciesManagerProvider);
  }

  /**
   * The parameter named sharedPreferencesProvider is a plain SharedPreferences value, not a
   * Provider. This path applies the same null check as get().
   */
  public static AppConfigStorage proxyProvideAppConfigStorage$app_release(
      AppConfigStorageModule instance, SharedPreferences sharedPreferencesProvider,
      Gson gson, CurrenciesManager currenciesManager) {
    return Preconditions.checkNotNull(
        instance.provideAppConfigStorage$app_release(sharedPreferencesProvider, gson, currenciesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
