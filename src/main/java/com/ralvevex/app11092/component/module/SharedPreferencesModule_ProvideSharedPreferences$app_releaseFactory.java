/*
 * Supplies SharedPreferences to the dependency graph by passing the Application from its provider
 * to the module's provideSharedPreferences$app_release. get asks for the Application again on
 * every call and keeps no instance of its own. create wraps a module and a provider in a new
 * factory, and the static proxy calls the module directly with a given Application.
 */
package com.ralvevex.app11092.component.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;

  private final Provider<Application> applicationProvider;

  public SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory(
      SharedPreferencesModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // checkNotNull turns a null result into a NullPointerException that carries this message, so
    // injection fails at once.
    return Preconditions.checkNotNull(
        module.provideSharedPreferences$app_release(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory create(
      SharedPreferencesModule module, Provider<Application> applicationProvider) {
    return new SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory(module, applicationProvider);
  }

  public static SharedPreferences proxyProvideSharedPreferences$app_release(
      SharedPreferencesModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideSharedPreferences$app_release(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
