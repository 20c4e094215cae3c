/*
 * Delivers FileApi to Dagger by passing the Retrofit from its provider into ServerApiModule and
 * treating a null return as an error.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.api.FileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFileApi$app_releaseFactory implements Factory<FileApi> {
  private final ServerApiModule module;

  /**
   * Invoked once per get() call, never at construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  /**
   * No argument checks are made when the factory is built.
   */
  public ServerApiModule_ProvidesFileApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FileApi get() {
    // Retrofit is obtained first; a null from the module then triggers a NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.providesFileApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFileApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFileApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesFileApi$app_release(Retrofit)}. */
  public static FileApi proxyProvidesFileApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    // Direct route with a caller-supplied Retrofit, still subject to the non-null check.
    return Preconditions.checkNotNull(
        instance.providesFileApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
