/*
 * Supplies GalleryApi to Dagger: get() takes a Retrofit from the provider, has ServerApiModule
 * build the API, and rejects null.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.api.GalleryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesGalleryApi$app_releaseFactory implements Factory<GalleryApi> {
  private final ServerApiModule module;

  /**
   * Read on each get(); the factory itself stores only the module and this provider.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesGalleryApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GalleryApi get() {
    // Nothing is cached, so two get() calls invoke the module twice; a null return raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesGalleryApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesGalleryApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesGalleryApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesGalleryApi$app_release(Retrofit)}. */
  public static GalleryApi proxyProvidesGalleryApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    // Lets a caller supply Retrofit directly while keeping the same non-null guarantee.
    return Preconditions.checkNotNull(
        instance.providesGalleryApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
