package com.ralvevex.app11092.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger factory for Retrofit, which RestModule builds from the Gson and the OkHttpClient.
 */
public final class RestModule_ProvideRetrofit$app_releaseFactory implements Factory<Retrofit> {
  private final RestModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvideRetrofit$app_releaseFactory(
      RestModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The Gson is fetched before the client, and both are fetched on every call. A null Retrofit
    // from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRetrofit$app_release(gsonProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideRetrofit$app_releaseFactory create(
      RestModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RestModule_ProvideRetrofit$app_releaseFactory(
        module, gsonProvider, okHttpClientProvider);
  }

  /** Proxies {@link RestModule#provideRetrofit$app_release(Gson,OkHttpClient)}. */
  public static Retrofit proxyProvideRetrofit$app_release(
      RestModule instance, Gson gson, OkHttpClient client) {
    // Passes the caller's Gson and client to the module method unchanged. Only the result is
    // null-checked.
    return Preconditions.checkNotNull(
        instance.provideRetrofit$app_release(gson, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
