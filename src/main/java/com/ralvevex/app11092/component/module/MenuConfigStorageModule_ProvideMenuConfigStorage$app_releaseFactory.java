/*
 * Supplies MenuConfigStorage to Dagger by passing shared preferences and a Gson instance to the
 * module's provide method. get() asks both providers for values on every call, preferences first,
 * then Gson. The static proxy method accepts both values directly. Both paths turn a null result
 * into an exception.
 */
package com.ralvevex.app11092.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11092.component.MenuConfigStorage;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory
    implements Factory<MenuConfigStorage> {
  private final MenuConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory(
      MenuConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MenuConfigStorage get() {
    // Each call runs the module method again, with no caching in this class. A null return throws
    // a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideMenuConfigStorage$app_release(sharedPreferencesProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory create(
      MenuConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    return new MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory(module, sharedPreferencesProvider, gsonProvider);
  }

  /**
   * The parameter named sharedPreferencesProvider is the preferences object itself, not a
   * Provider. The check is the same as in get().
   */
  public static MenuConfigStorage proxyProvideMenuConfigStorage$app_release(
      MenuConfigStorageModule instance, SharedPreferences sharedPreferencesProvider, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideMenuConfigStorage$app_release(sharedPreferencesProvider, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
