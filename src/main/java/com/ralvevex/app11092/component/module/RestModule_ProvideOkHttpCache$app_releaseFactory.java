/*
 * Supplies an OkHttp Cache to Dagger by handing the Application from its provider to RestModule
 * and failing fast if the module yields null.
 */
package com.ralvevex.app11092.component.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class RestModule_ProvideOkHttpCache$app_releaseFactory implements Factory<Cache> {
  private final RestModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Stores both arguments unchecked, so a null module or provider only surfaces as a
   * NullPointerException when get() runs.
   */
  public RestModule_ProvideOkHttpCache$app_releaseFactory(
      RestModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call asks the module for a new result; no Cache is remembered here.
   */
  @Override
  public Cache get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpCache$app_release(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideOkHttpCache$app_releaseFactory create(
      RestModule module, Provider<Application> applicationProvider) {
    return new RestModule_ProvideOkHttpCache$app_releaseFactory(module, applicationProvider);
  }

  /** Proxies {@link RestModule#provideOkHttpCache$app_release(Application)}. */
  public static Cache proxyProvideOkHttpCache$app_release(
      RestModule instance, Application application) {
    // Same null check as get(), but the caller supplies the Application directly, so no provider
    // is consulted.
    return Preconditions.checkNotNull(
        instance.provideOkHttpCache$app_release(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
