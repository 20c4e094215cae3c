/*
 * Supplies AppConfigApi to Dagger: get() pulls a Retrofit from the stored provider, asks
 * ServerApiModule for the API, and rejects null.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.api.AppConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesAppConfigApi$app_releaseFactory
    implements Factory<AppConfigApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Neither argument is checked here; a null module or provider shows up only as a
   * NullPointerException inside get().
   */
  public ServerApiModule_ProvidesAppConfigApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppConfigApi get() {
    // Every call resolves Retrofit again and calls the module again, so repeated get() calls
    // return whatever the module builds each time.
    return Preconditions.checkNotNull(
        module.providesAppConfigApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesAppConfigApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesAppConfigApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesAppConfigApi$app_release(Retrofit)}. */
  public static AppConfigApi proxyProvidesAppConfigApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    // Same module call and null check as get(), with the Retrofit supplied by the caller.
    return Preconditions.checkNotNull(
        instance.providesAppConfigApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
