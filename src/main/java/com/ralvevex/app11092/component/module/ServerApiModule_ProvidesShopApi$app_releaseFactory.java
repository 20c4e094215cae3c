/*
 * Supplies the shop API to the dependency graph. get asks the Retrofit provider for an instance on
 * each call, passes it to the module's providesShopApi$app_release and rejects a null result.
 * create wraps a module and a provider in a new factory, and the static proxy makes the same
 * module call with a Retrofit already in hand.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.api.ShopApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesShopApi$app_releaseFactory implements Factory<ShopApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesShopApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShopApi get() {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // null is never injected.
    return Preconditions.checkNotNull(
        module.providesShopApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesShopApi$app_releaseFactory create(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesShopApi$app_releaseFactory(module, retrofitProvider);
  }

  public static ShopApi proxyProvidesShopApi$app_release(ServerApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesShopApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
