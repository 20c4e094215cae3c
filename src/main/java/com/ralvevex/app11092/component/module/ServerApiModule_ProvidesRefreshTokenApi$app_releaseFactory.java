/*
 * Creates RefreshTokenApi for Dagger by giving ServerApiModule a Retrofit pulled from its provider
 * and rejecting a null result.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.api.RefreshTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory
    implements Factory<RefreshTokenApi> {
  private final ServerApiModule module;

  /**
   * The single dependency, resolved fresh on every get() call.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RefreshTokenApi get() {
    // Each call builds through the module again; a null return is turned into a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesRefreshTokenApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    // Returns a new factory each time it is called; the arguments are stored without checks.
    return new ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesRefreshTokenApi$app_release(Retrofit)}. */
  public static RefreshTokenApi proxyProvidesRefreshTokenApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    // For callers holding a Retrofit already; same module call and null check as get().
    return Preconditions.checkNotNull(
        instance.providesRefreshTokenApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
