/*
 * Produces a Picasso instance for Dagger by giving RestModule a Context and an OkHttpClient from
 * their providers, then insisting the result is non-null.
 */
package com.ralvevex.app11092.component.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestModule_ProvidePicasso$app_releaseFactory implements Factory<Picasso> {
  private final RestModule module;

  private final Provider<Context> contextProvider;

  /**
   * Called on every get(), before the module method and after the context provider, since
   * arguments are evaluated left to right.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvidePicasso$app_releaseFactory(
      RestModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Picasso get() {
    // A null return from the module is reported as a NullPointerException with the message below
    // rather than passed on.
    return Preconditions.checkNotNull(
        module.providePicasso$app_release(contextProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; arguments are not checked.
   */
  public static RestModule_ProvidePicasso$app_releaseFactory create(
      RestModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RestModule_ProvidePicasso$app_releaseFactory(
        module, contextProvider, okHttpClientProvider);
  }

  /** Proxies {@link RestModule#providePicasso$app_release(Context,OkHttpClient)}. */
  public static Picasso proxyProvidePicasso$app_release(
      RestModule instance, Context applicationContext, OkHttpClient client) {
    // Here the caller passes the context and client directly, so neither provider is involved.
    return Preconditions.checkNotNull(
        instance.providePicasso$app_release(applicationContext, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
