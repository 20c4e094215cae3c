/*
 * Supplies AppIdStorage to Dagger by passing shared preferences to the module's provide method.
 * The provider path asks for the preferences on each get() call, while the static path takes them
 * directly. Both paths refuse a null result.
 */
package com.ralvevex.app11092.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11092.AppIdStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory
    implements Factory<AppIdStorage> {
  private final AppIdStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory(AppIdStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppIdStorage get() {
    // Calls the module on every request without caching. A null return throws a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideAppIdStorage$app_release(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory create(
      AppIdStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /**
   * Despite its name, sharedPreferencesProvider here holds the preferences themselves, not a
   * Provider.
   */
  public static AppIdStorage proxyProvideAppIdStorage$app_release(AppIdStorageModule instance,
      SharedPreferences sharedPreferencesProvider) {
    return Preconditions.checkNotNull(
        instance.provideAppIdStorage$app_release(sharedPreferencesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
