/*
 * Supplies FeedApi to Dagger by resolving Retrofit from its provider, passing it to
 * ServerApiModule and rejecting a null result.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.api.FeedApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFeedApi$app_releaseFactory implements Factory<FeedApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Stores the module and provider as given; nothing is resolved until get().
   */
  public ServerApiModule_ProvidesFeedApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedApi get() {
    // Each call repeats both steps, provider then module, and throws a NullPointerException with
    // this message if the module returns null.
    return Preconditions.checkNotNull(
        module.providesFeedApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFeedApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFeedApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesFeedApi$app_release(Retrofit)}. */
  public static FeedApi proxyProvidesFeedApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    // Same module call and null rule, with Retrofit passed in directly rather than taken from the
    // provider.
    return Preconditions.checkNotNull(
        instance.providesFeedApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
