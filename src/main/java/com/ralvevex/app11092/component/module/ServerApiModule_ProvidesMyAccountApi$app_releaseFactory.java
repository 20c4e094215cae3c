/*
 * Provides MyAccountApi for Dagger by feeding a provider-supplied Retrofit into ServerApiModule
 * and failing fast if the module returns null.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.api.MyAccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesMyAccountApi$app_releaseFactory
    implements Factory<MyAccountApi> {
  private final ServerApiModule module;

  /**
   * Not touched until get() runs, then resolved again on every call.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesMyAccountApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyAccountApi get() {
    // The provider is called before the module; if it throws, the module is skipped, and a null
    // module result becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesMyAccountApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesMyAccountApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesMyAccountApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesMyAccountApi$app_release(Retrofit)}. */
  public static MyAccountApi proxyProvidesMyAccountApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    // Same rule as get(), but with an explicit Retrofit and no provider.
    return Preconditions.checkNotNull(
        instance.providesMyAccountApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
