/*
 * Builds an ImageDownloader for Dagger by pulling a Picasso instance from its provider, passing it
 * to RestModule, and then rejecting a null result.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestModule_ProvideImageDownloader$app_releaseFactory implements Factory<ImageDownloader> {
  private final RestModule module;

  /**
   * Resolved anew on every get() call; this class keeps no Picasso or ImageDownloader of its own.
   */
  private final Provider<Picasso> picassoProvider;

  public RestModule_ProvideImageDownloader$app_releaseFactory(
      RestModule module, Provider<Picasso> picassoProvider) {
    this.module = module;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public ImageDownloader get() {
    // The Picasso provider runs before the module method; if the module returns null, checkNotNull
    // throws a NullPointerException carrying the message below instead of handing null to the
    // caller.
    return Preconditions.checkNotNull(
        module.provideImageDownloader$app_release(picassoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideImageDownloader$app_releaseFactory create(
      RestModule module, Provider<Picasso> picassoProvider) {
    return new RestModule_ProvideImageDownloader$app_releaseFactory(module, picassoProvider);
  }

  /** Proxies {@link RestModule#provideImageDownloader$app_release(Picasso)}. */
  public static ImageDownloader proxyProvideImageDownloader$app_release(
      RestModule instance, Picasso picasso) {
    return Preconditions.checkNotNull(
        instance.provideImageDownloader$app_release(picasso),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
